// Stand-in for the store's servers (not available): accounts. Users (register, login with the hashed
// password the app sends, device/guest users, tokens, device limit, profile, password), the social and
// The 1 card logins (a provider token stands for the identity it names), Apple and Consent.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

final class Users {
    private Users() {
    }

    static void register(Map<String, StandInServer.Handler> api) {
        api.put("Users.userLoginStartWithHashPassword", r -> login(r, r.str("username"), r.str("hash_password"), true));
        api.put("Users.userRemoteLoginStart", r -> login(r, r.str("username"), r.str("password"), false));
        api.put("Users.userLoginStart", r -> login(r, r.str("username"), r.str("password"), false));
        api.put("Users.getUserInfo", Users::userInfo);
        api.put("Users.isServerValid", r -> Req.ok(Json.o("server_datetime", Json.now())));
        api.put("Users.userLogout", r -> {
            if (r.user() == null) return r.badToken();
            r.db.signOut(r.str("token"));
            return Req.ok();
        });
        api.put("Users.createUserWithVerify", Users::create);
        api.put("Users.askUsername", r -> {
            for (Db.User u : r.db.users.values()) {
                if (!u.email.isEmpty() && u.email.equalsIgnoreCase(r.str("email", ""))) {
                    r.db.notify(u, Json.o("title", "Your username", "body", "Your username is " + u.username, "footer", "",
                            "action_type", "news", "action_value", Json.o()));
                    return Req.ok();
                }
            }
            return Req.fail(2, "USERAskUsernameNotFoundEmail");
        });
        api.put("Users.requestNewPassword", r -> {
            String name = r.str("username", "").trim();
            if (name.isEmpty()) return Req.fail(1, "USERReqNewPassDataError");
            Db.User u = r.db.userByName(name);
            if (u == null) return Req.fail(2, "USERReqNewPassNoHaveUser");
            if (u.email.isEmpty()) return Req.fail(3, "USERReqNewPassNoEmail");
            return Req.ok();
        });
        api.put("Users.changePassword", Users::changePassword);
        api.put("Users.setUserInfoMeb", Users::setUserInfo);
        api.put("Users.userEditProfilePicture", r -> {
            Db.User u = r.user();
            if (u == null) return r.badToken();
            String b64 = r.str("user_logo_file_base64");
            if (b64 == null || b64.isEmpty()) return Req.fail(2, "Users_userEditProfilePicture_InvalidInputPicture");
            u.picture = Base64.getMimeDecoder().decode(b64);
            return Req.ok();
        });
        api.put("Users.userGetLibPasswordStrength",
                r -> Req.ok(Json.o("url", "https://www.bookstore.example/core/Page.php?action=password_strength")));
        api.put("Users.userRemoteHasMebCoinTransaction", r -> {
            Db.User u = r.user();
            if (u == null) return Req.fail(97, "Users_userRemoteHasMebCoinTransaction_InvalidToken");
            boolean any = false;
            for (JsonObject o : u.orders) any |= "coin".equals(o.get("paid_by").getAsString());
            return Req.ok(Json.o("has_transaction", Json.flag(any)));
        });
        // Facebook: the access token the SDK hands over names the Facebook identity.
        api.put("Users.userLoginStartFB", r -> social(r, "fb", r.str("facebook_token"), "USERUserLoginStartFBNotFoundUser", 0));
        api.put("Users.userRemoteLoginStartFB", r -> social(r, "fb", r.str("facebook_token"),
                "Users_userRemoteLoginStartFB_Notfound&Not found user", 0));
        api.put("Users.createUserFBWithVerify", Users::createFb);
        api.put("Users.userMatchUserToFB", r -> match(r, "fb", r.str("facebook_token"), 5));
        api.put("Users.userLoginStartByLine", r -> social(r, "line", r.str("line_access_token"), "USERUserLoginStartByLineNotFoundUser", 11));
        api.put("Users.userMatchLineToUser", r -> match(r, "line", r.str("line_access_token"), 7));
        api.put("Apple.userLoginStartByApple", r -> social(r, "apple", r.str("id_token"), "Apple_userLoginStartByApple_NotFoundUser", 16));
        api.put("Apple.userMatchUserToApple", r -> match(r, "apple", r.str("id_token"), 5));
        api.put("Apple.userCreateUserByApple", Users::createApple);
        T1C.register(api);
        Consent.register(api);
    }

    // ---- login ------------------------------------------------------------------------------

    private static JsonObject login(Req r, String username, String password, boolean hashed) {
        if (username == null || username.trim().isEmpty() || password == null || password.isEmpty()) {
            return Req.fail(1, "USERUserLoginStartDataError");
        }
        Db.User u = r.db.userByName(username);
        String md5 = hashed ? password.toLowerCase() : Db.md5(password);
        if (u == null || !u.passwordMd5.equals(md5)) return Req.fail(2, "USERUserLoginIncorrectUsernameOrPassword");
        return signedIn(r, u, Json.o());
    }

    /** Signs in on the request's device; the data carries the token, or the device-limit failure. */
    static JsonObject signedIn(Req r, Db.User u, JsonObject data) {
        String token = r.db.signIn(u, r.str("device_id"), r.str("device_name"));
        if (token == null) return Req.fail(12, "USERUserLoginStartErrorDeviceLimit");
        data.addProperty("token", token);
        if (!data.has("has_books_in_shelf")) data.addProperty("has_books_in_shelf", hasBooks(u));
        return Req.ok(data);
    }

    static boolean hasBooks(Db.User u) {
        for (Db.Owned o : u.shelf.values()) if (!o.deleted) return true;
        return false;
    }

    private static JsonObject userInfo(Req r) {
        Db.User u = r.user();
        if (u == null) return r.badToken();
        return Req.ok(Json.o(
                "user_id", String.valueOf(u.id),
                "username", u.username,
                "user_firstname", u.firstname,
                "user_lastname", u.lastname,
                "display_name", u.displayName,
                "user_gender", u.gender,
                "user_birthday", u.birthday,
                "phone", u.phone,
                "email", u.email,
                "news_letter", u.newsLetter,
                "facebook_id", u.fbId == null ? "no" : "yes",
                "is_line_match", Json.flag(u.lineId != null),
                "is_match_apple", Json.flag(u.appleId != null),
                "user_type", u.guest() ? "0" : "1",
                "is_activate_coin_account", Json.flag(u.coins > 0 || !u.orders.isEmpty()),
                "t1c_email", u.t1cEmail,
                "meb_coin_balance", u.coins,
                "stamp_amount_balance", u.stamps,
                "server_datetime", Json.now()));
    }

    // ---- registration and profile -----------------------------------------------------------

    private static JsonObject create(Req r) {
        String username = r.str("username", "").trim();
        String password = r.str("password", "");
        String email = r.str("email", "").trim();
        if (username.isEmpty() || password.isEmpty()) return Req.fail(13, "USERCreUserDataError");
        if (!username.matches("[A-Za-z0-9._@-]+")) return Req.fail(12, "USERCreUserMustNotUseSpecialCharacters");
        if (username.length() < 4) return Req.fail(4, "USERCreUserInvalidUsername");
        if (password.length() < 6) return Req.fail(5, "USERCreUserInvalidPassword");
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Req.fail(11, "USERCreUserInvalidEmail");
        if (r.db.userByName(username) != null) return Req.fail(1, "USERCreUserAlreadyHaveUser");
        if (!email.isEmpty() && emailTaken(r.db, email)) return Req.fail(2, "USERCreUserAlreadyHaveEmail");
        Db.User u = r.db.createUser(username, r.num("is_hash_password", 0) == 1 ? password.toLowerCase() : Db.md5(password));
        u.email = email;
        u.firstname = r.str("firstname", "");
        u.lastname = r.str("lastname", "");
        u.displayName = r.str("display_name", username);
        u.gender = r.str("gender", "0");
        u.birthday = r.str("birthday", "");
        u.newsLetter = r.num("news_letter", 0);
        u.lineId = r.str("line_user_id");
        u.t1cId = r.str("customer_mobile_id");
        return Req.ok();
    }

    static boolean emailTaken(Db db, String email) {
        for (Db.User u : db.users.values()) if (u.email.equalsIgnoreCase(email)) return true;
        return false;
    }

    private static JsonObject changePassword(Req r) {
        Db.User u = r.user();
        if (u == null) return Req.fail(3, "USERChangePassInvalidToken");
        String current = r.str("current_password", ""), next = r.str("new_password", ""), confirm = r.str("confirm_password", "");
        if (current.isEmpty() || next.isEmpty()) return Req.fail(1, "USERChangePassDataError");
        if (!next.equals(confirm)) return Req.fail(4, "USERChangePassWrongConfirmPass");
        boolean hashed = r.num("is_hash_password", 0) == 1;
        if (!u.passwordMd5.equals(hashed ? current.toLowerCase() : Db.md5(current))) return Req.fail(5, "USERChangePassIncorrectOldPassword");
        u.passwordMd5 = hashed ? next.toLowerCase() : Db.md5(next);
        return Req.ok();
    }

    private static JsonObject setUserInfo(Req r) {
        Db.User u = r.user();
        if (u == null) return Req.fail(1, "USERSetUserInfoMebDataErrorToken");
        // The password confirms the edit: it must be the account's own.
        String password = r.str("password");
        if (password != null && !password.isEmpty()
                && !u.passwordMd5.equals(r.num("is_hash_password", 0) == 1 ? password.toLowerCase() : Db.md5(password))) {
            return Req.fail(12, "USERSetUserInfoIncorrectPassword");
        }
        String display = r.str("display_name");
        if (display != null && !display.isEmpty()) {
            for (Db.User other : r.db.users.values()) {
                if (other != u && display.equalsIgnoreCase(other.displayName)) return Req.fail(11, "USERSetUserInfoMebDisplayNameAlreadyHaveInSystem");
            }
            u.displayName = display;
        }
        String email = r.str("email");
        if (email != null && !email.isEmpty()) u.email = email;
        if (r.str("firstname") != null) u.firstname = r.str("firstname");
        if (r.str("lastname") != null) u.lastname = r.str("lastname");
        if (r.str("gender") != null) u.gender = r.str("gender");
        if (r.str("birthday") != null) u.birthday = r.str("birthday");
        if (r.str("phone") != null) u.phone = r.str("phone");
        if (r.intOrNull("news_letter") != null) u.newsLetter = r.num("news_letter", 0);
        return Req.ok();
    }

    // ---- social logins ----------------------------------------------------------------------

    static String identity(Db.User u, String provider) {
        switch (provider) {
            case "fb": return u.fbId;
            case "line": return u.lineId;
            case "t1c": return u.t1cId;
            default: return u.appleId;
        }
    }

    static void link(Db.User u, String provider, String id) {
        switch (provider) {
            case "fb": u.fbId = id; break;
            case "line": u.lineId = id; break;
            case "t1c": u.t1cId = id; break;
            default: u.appleId = id;
        }
    }

    static Db.User byIdentity(Db db, String provider, String id) {
        for (Db.User u : db.users.values()) if (id != null && id.equals(identity(u, provider))) return u;
        return null;
    }

    /** Login with a provider token: the user linked to that identity, else a not-found failure. */
    private static JsonObject social(Req r, String provider, String id, String notFound, int notFoundCode) {
        if (id == null || id.isEmpty()) return Req.fail(1, "USERUserLoginStartDataError");
        Db.User u = byIdentity(r.db, provider, id);
        JsonObject data = Json.o();
        switch (provider) {
            case "line": data = Json.o("line_user_id", id, "display_name", "", "picture_url", ""); break;
            case "apple": data = Json.o("apple_user_id", id, "apple_user_email", ""); break;
            case "fb": data = Json.o("has_books_in_shelf", "0", "id", id, "token_for_business", id, "email", "",
                    "first_name", "", "last_name", "", "gender", "", "name", "");
                break;
            default:
        }
        if (u == null) return Req.fail(notFoundCode, notFound, data);
        if ("fb".equals(provider)) data.addProperty("has_books_in_shelf", hasBooks(u) ? "1" : "0");
        return signedIn(r, u, data);
    }

    private static JsonObject match(Req r, String provider, String id, int alreadyCode) {
        Db.User u = r.user();
        if (u == null) return r.badToken();
        if (id == null || id.isEmpty()) return Req.fail(2, r.api + "_" + r.method + "_InvalidInput");
        Db.User other = byIdentity(r.db, provider, id);
        if (other == u) return Req.fail(alreadyCode, r.api + "_" + r.method + "_AlreadyMatch");
        if (other != null) return Req.fail(alreadyCode + 1, r.api + "_" + r.method + "_AccountAlreadyMatchWithOtherUser");
        link(u, provider, id);
        return Req.ok();
    }

    private static JsonObject createFb(Req r) {
        String id = r.str("facebook_id", r.str("facebook_token_for_business", ""));
        if (id.isEmpty()) return Req.fail(6, "USERCreUserInvalidFacebookId");
        if (byIdentity(r.db, "fb", id) != null) return Req.fail(1, "USERCreUserAlreadyHaveUser");
        String email = r.str("email", "");
        if (!email.isEmpty() && emailTaken(r.db, email)) return Req.fail(2, "USERCreUserAlreadyHaveEmail");
        String username = r.str("username", "fb-" + Db.md5(id).substring(0, 10));
        if (r.db.userByName(username) != null) return Req.fail(1, "USERCreUserAlreadyHaveUser");
        Db.User u = r.db.createUser(username, Db.md5(id + System.nanoTime()));
        u.fbId = id;
        u.email = email;
        u.firstname = r.str("firstname", "");
        u.lastname = r.str("lastname", "");
        u.displayName = r.str("display_name", username);
        return Req.ok();
    }

    private static JsonObject createApple(Req r) {
        String id = r.str("apple_user_id", "");
        if (id.isEmpty()) return Req.fail(9, "Apple_userCreateUserByApple_CreateUserError");
        String email = r.str("apple_user_email", "");
        if (!email.isEmpty() && emailTaken(r.db, email)) return Req.fail(8, "Apple_userCreateUserByApple_AlreadyHaveEmail");
        Db.User u = byIdentity(r.db, "apple", id);
        if (u == null) {
            u = r.db.createUser("apple-" + Db.md5(id).substring(0, 10), Db.md5(id + System.nanoTime()));
            u.appleId = id;
            u.email = email;
        }
        String token = r.db.signIn(u, r.str("device_id"), r.str("device_name"));
        if (token == null) return Req.fail(10, "Apple_userCreateUserByApple_DeviceLimit");
        return Req.ok(Json.o("token", token, "has_books_in_shelf", Json.flag(hasBooks(u))));
    }

    // ---- The 1 card -------------------------------------------------------------------------

    static final class T1C {
        static void register(Map<String, StandInServer.Handler> api) {
            api.put("T1C.userLoginStartMebAndT1C", r -> {
                JsonObject answer = login(r, r.str("username"), r.str("password"), false);
                if (!answer.getAsJsonObject("status").get("success").getAsBoolean()) {
                    String key = answer.getAsJsonObject("status").get("message").getAsString();
                    int code = key.contains("DeviceLimit") ? 12 : 2;
                    return Req.fail(code, "T1C_userLoginStartMebAndT1C_" + (code == 12 ? "ErrorDeviceLimit" : "IncorrectUsernameOrPassword"));
                }
                Db.User u = r.db.userByName(r.str("username"));
                answer.getAsJsonObject("data").addProperty("customer_mobile_id", u.t1cId);
                return answer;
            });
            api.put("T1C.userGetCustomerInfoT1C", r -> {
                Db.User u = r.user();
                if (u == null) return Req.fail(97, "T1C_userGetCustomerInfoT1C_InvalidToken");
                if (u.t1cId == null) return Req.fail(3, "T1C_userGetCustomerInfoT1C_NotMatchT1C");
                return Req.ok(info(u));
            });
            api.put("T1C.userLoginAndMatchT1CByLogin", r -> linkCard(r, r.str("email", "") + "|" + r.str("password", "")));
            api.put("T1C.userMatchT1CByRegister", r -> linkCard(r, r.str("t1c_card_no", "")));
        }

        private static JsonObject linkCard(Req r, String card) {
            Db.User u = r.user();
            if (u == null) return Req.fail(97, "T1C_" + r.method + "_InvalidToken");
            if (card.replace("|", "").isEmpty()) return Req.fail(1, "T1C_" + r.method + "_InvalidInput");
            String id = "T1C" + Db.md5(card).substring(0, 10);
            Db.User other = byIdentity(r.db, "t1c", id);
            if (other != null && other != u) return Req.fail(5, "T1C_" + r.method + "_AlreadyMatchWithOtherUser");
            u.t1cId = id;
            u.t1cEmail = r.str("email", u.email);
            return Req.ok(info(u));
        }

        static JsonObject info(Db.User u) {
            return Json.o("t1c_card_no", u.t1cId.substring(3), "customer_mobile_id", u.t1cId, "t1c_email", u.t1cEmail,
                    "total_balance_point", u.points, "expiring_point", 0, "expiring_date", Json.iso("2030-12-31 00:00:00"),
                    "first_thai_name", u.firstname, "last_thai_name", u.lastname, "first_eng_name", u.firstname,
                    "last_eng_name", u.lastname);
        }
    }

    // ---- Consent ----------------------------------------------------------------------------

    static final class Consent {
        static void register(Map<String, StandInServer.Handler> api) {
            api.put("Consent.userGetRegisterAgreementDescription", r -> Req.ok(Json.o("agreement_list", agreements(r.db, "register", null))));
            api.put("Consent.userGetAgreementDescription", r -> Req.ok(Json.o("agreement_list", agreements(r.db, null, r.ints("agreement_type_id_list")))));
            api.put("Consent.userGetAgreement", r -> {
                Db.User u = r.user();
                if (u == null) return Req.fail(1, "Consent_userGetAgreement_InvalidToken");
                JsonObject versions = new JsonObject();
                List<JsonObject> popup = new ArrayList<>();
                for (JsonObject a : r.db.list("agreements")) {
                    int id = a.get("id").getAsInt(), version = a.get("version").getAsInt();
                    versions.addProperty(String.valueOf(id), version);
                    Integer accepted = u.consents.get(id);
                    if (accepted == null || accepted < version) popup.add(agreement(a));
                }
                return Req.ok(Json.o("version_list", versions, "popup_list", popup));
            });
            api.put("Consent.userEditConsent", r -> {
                Db.User u = r.user();
                if (u == null) return Req.fail(1, "Consent_userEditConsent_InvalidToken");
                if (r.arr("agreement_list").size() == 0) return Req.fail(3, "Consent_userEditConsent_InvalidAgreementList");
                for (JsonElement e : r.arr("agreement_list")) {
                    JsonObject o = e.getAsJsonObject();
                    JsonObject a = r.db.find("agreements", o.get("agreement_id").getAsInt());
                    if (a == null) return Req.fail(4, "Consent_userEditConsent_InvalidAgreementId");
                    u.consents.put(a.get("id").getAsInt(), o.has("accept_status") && o.get("accept_status").getAsInt() == 1
                            ? a.get("version").getAsInt() : 0);
                }
                return Req.ok();
            });
        }

        private static List<JsonObject> agreements(Db db, String type, List<Integer> ids) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : db.list("agreements")) {
                if (type != null && !type.equals(a.get("type").getAsString())) continue;
                if (ids != null && !ids.isEmpty() && !ids.contains(a.get("id").getAsInt())) continue;
                out.add(agreement(a));
            }
            return out;
        }

        private static JsonObject agreement(JsonObject a) {
            return Json.o("agreement_id", a.get("id"), "agreement_type_id", a.get("id"), "id", a.get("id"),
                    "agreement_name", a.get("title"), "name", a.get("title"), "agreement_title", a.get("title"),
                    "agreement_description", a.get("text"), "content", a.get("text"), "description", a.get("text"),
                    "agreement_version", a.get("version"), "version", a.get("version"), "is_required", Json.flag("register".equals(a.get("type").getAsString())));
        }
    }
}
