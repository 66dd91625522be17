// Stand-in for the store's servers (not available): what the store keeps per user beside the shelf.
// Personalize (shortcuts, interests, "you may also like", ignored books), Theme and Bundle (buffet
// subscriptions, gift codes, bundle books, reading history signed by the app).
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Personal {
    private Personal() {
    }

    static void register(Map<String, StandInServer.Handler> api) {
        api.put("Personalize.userGetAvailableShortcut", r -> {
            if (r.user() == null) return r.badToken();
            return Req.ok(Json.o("shortcut_list", available(r.db, r.num("category_group_id", 0))));
        });
        api.put("Personalize.userManageShortcut", r -> {
            Db.User u = r.user();
            if (u == null) return r.badToken();
            String action = r.str("action", "get");
            if ("set".equals(action) || "update".equals(action) || "edit".equals(action)) {
                u.shortcuts.clear();
                for (JsonElement e : r.arr("shortcut_list")) u.shortcuts.add(e.getAsJsonObject());
            } else if ("reset".equals(action) || "delete".equals(action)) {
                u.shortcuts.clear();
            }
            boolean isDefault = u.shortcuts.isEmpty();
            List<JsonObject> list = isDefault ? available(r.db, r.num("category_group_id", 0)) : new ArrayList<>(u.shortcuts);
            List<JsonObject> caches = new ArrayList<>();
            if (r.num("need_cache", 0) == 1) {
                for (JsonObject s : list) {
                    if (s.has("enable") && !s.get("enable").getAsBoolean()) continue;
                    String id = s.get("target_id").getAsString();
                    JsonObject c = Catalogue.cacheList(r.db, s.get("name").getAsString(), id, "new", null, u, 10);
                    caches.add(Json.o("id", s.get("target_id"), "name", s.get("name"), "condition", "new",
                            "resultPerPage", 10, "result_per_page", 10, "bookList", c.get("book_list"), "book_list", c.get("book_list"),
                            "promotionList", null, "serverDatetime", Json.isoNow(), "server_datetime", Json.isoNow()));
                }
            }
            return Req.ok(Json.o("is_default", isDefault, "shortcut_list", list, "cache_list", caches,
                    "server_datetime", Json.now(), "campaign_id", r.intOrNull("campaign_id")));
        });
        api.put("Personalize.userManageInterestSubcategory", r -> {
            Db.User u = r.user();
            if (u == null) return r.badToken();
            if ("set".equals(r.str("action")) || "update".equals(r.str("action"))) {
                u.interests.clear();
                for (JsonElement e : r.arr("subcategory_group_id_list")) {
                    JsonObject o = e.getAsJsonObject();
                    if (!o.has("enable") || o.get("enable").getAsInt() == 1) u.interests.add(o.get("subcategory_group_id").getAsInt());
                }
            }
            int group = r.num("category_group_id", 0);
            List<Integer> show = new ArrayList<>();
            List<JsonObject> groups = new ArrayList<>();
            for (JsonObject c : r.db.list("categories")) {
                if (group > 0 && c.get("group").getAsInt() != group) continue;
                int id = c.get("id").getAsInt();
                boolean on = u.interests.isEmpty() || u.interests.contains(id);
                if (on) show.add(id);
                groups.add(Json.o("subcategory_group_id", id, "subcategory_group_name", c.get("name"), "thumbnail_edition", 1,
                        "enable", Json.flag(on)));
            }
            boolean cache = r.num("need_cache", 0) == 1;
            String value = group > 0 ? String.valueOf(group) : "all";
            return Req.ok(Json.o("is_default", u.interests.isEmpty(), "show_cat_id_list", show, "subcategory_group_id_list", groups,
                    "paid_cache", cache ? Catalogue.cacheList(r.db, "paid", value, "paid", null, u, 10) : null,
                    "halloffame_cache", cache ? Catalogue.cacheList(r.db, "halloffame", value, "halloffame", null, u, 10) : null,
                    "recommend_cache", cache ? Catalogue.cacheList(r.db, "recommend", value, "recommend", null, u, 10) : null,
                    "newentry_cache", cache ? Catalogue.cacheList(r.db, "newentry", value, "new", null, u, 10) : null));
        });
        api.put("Personalize.userGetYouMayAlsoLike", r -> {
            Db.User u = r.user();
            List<Db.Book> picks = new ArrayList<>();
            Db.Book seed = r.intOrNull("id") == null ? null : r.db.books.get(r.num("id", 0));
            List<Db.Book> basis = new ArrayList<>();
            if (seed != null) basis.add(seed);
            if (u != null) for (Db.Owned o : u.shelf.values()) if (r.db.books.containsKey(o.bookId)) basis.add(r.db.books.get(o.bookId));
            for (Db.Book b : basis) {
                for (Db.Book o : Catalogue.relatedBooks(r.db, b)) {
                    if (!picks.contains(o) && !basis.contains(o) && (u == null || !u.owns(o.id) && !u.ignored.contains(o.id))) picks.add(o);
                }
            }
            if (basis.isEmpty()) picks = Catalogue.select(r.db, "all", "recommend", null, u);
            int per = r.perPage("result_per_page", 10);
            return Req.ok(Json.o("book_list", Catalogue.cacheBooks(r.db, Catalogue.page(picks, r.page("target_page_no"), per)),
                    "first_sort_key", "", "last_sort_key", "", "result_per_page", per, "server_datetime", Json.now(), "version", "1"));
        });
        api.put("Personalize.userAddIgnoreBook", r -> {
            Db.User u = r.user();
            if (u == null) return r.badToken();
            u.ignored.addAll(r.ints("book_id_list"));
            for (int s : r.ints("series_id_list")) for (Db.Book b : r.db.series(s)) u.ignored.add(b.id);
            return Req.ok();
        });
        api.put("Theme.userGetMyThemes", r -> {
            if (r.user() == null) return r.badToken();
            List<JsonObject> themes = themes(r.db);
            return Req.ok(Json.o("default_theme", themes.get(0), "available_theme_list", themes));
        });
        api.put("Theme.userGetThemeInfo", r -> {
            List<Integer> ids = r.ints("theme_id_list");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : themes(r.db)) if (ids.isEmpty() || ids.contains(t.get("theme_id").getAsInt())) out.add(t);
            return Req.ok(Json.o("theme_list", out));
        });
    }

    static List<JsonObject> available(Db db, int group) {
        List<JsonObject> out = new ArrayList<>();
        String[] colors = {"b0d237", "f5a623", "4a90e2", "d0021b", "9013fe", "50e3c2"};
        for (JsonObject c : db.list("categories")) {
            if (group > 0 && c.get("group").getAsInt() != group) continue;
            out.add(Json.o("target_id", c.get("id"), "color", colors[out.size() % colors.length], "enable", true,
                    "name", c.get("name"), "shortname", c.get("name")));
        }
        return out;
    }

    static List<JsonObject> themes(Db db) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : db.list("themes")) {
            int id = t.get("id").getAsInt();
            out.add(Json.o("theme_id", id, "theme_edition", t.get("version"), "theme_name", t.get("name"),
                    "theme_level", 2, "background_path", "https://assets.bookstore.example/theme/" + id + "/background.gif",
                    "icon_path", "https://assets.bookstore.example/theme/" + id + "/icon.gif"));
        }
        return out;
    }

    // ---- Bundle -------------------------------------------------------------------------------

    static final class Bundles {
        static void register(Map<String, StandInServer.Handler> api) {
            api.put("Bundle.userGetBundleInformation", r -> {
                Db.User u = r.user();
                if (u == null) return r.badToken();
                List<JsonObject> mine = mine(u);
                return Req.ok(Json.o("server_datetime", Json.isoNow(), "bundle_show_type", 1,
                        "bundle_type_default", mine.isEmpty() ? null : mine.get(0).get("bundle_type"), "bundle_type_list", mine));
            });
            api.put("Bundle.userSearchBundleType", r -> {
                Db.User u = r.user();
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject b : r.db.list("bundles")) list.add(storeBundle(r.db, b, u));
                if (list.isEmpty()) return Req.fail(11, "Bundle_userSearchBundleType_NotFound");
                return Req.ok(Json.o("server_datetime", Json.isoNow(), "count", list.size(), "bundle_type_list", list));
            });
            api.put("Bundle.userGetCacheBundleBooks2", r -> {
                List<Db.Book> books = bundleBooks(r.db, r.num("bundle_type", 0), r.obj("option"), r.str("content_type"));
                int per = r.perPage("result_per_page", 20);
                return Req.ok(Json.o("page_count", Math.max(1, (books.size() + per - 1) / per), "count", books.size(), "result_per_page", per,
                        "book_list", Catalogue.cacheBooks(r.db, Catalogue.page(books, r.page("target_page_no"), per))));
            });
            api.put("Bundle.userGetMultipleCacheBundle", r -> {
                List<JsonObject> pages = new ArrayList<>();
                for (JsonElement e : r.arr("page_cache_list")) {
                    JsonObject p = e.getAsJsonObject();
                    List<JsonObject> caches = new ArrayList<>();
                    for (JsonElement c : p.getAsJsonArray("condition_list")) {
                        JsonObject option = Json.o("value", p.has("id") && !p.get("id").isJsonNull() ? p.get("id").getAsString() : "all",
                                "condition", c.getAsString());
                        List<Db.Book> books = bundleBooks(r.db, r.num("bundle_type", 0), option, r.str("content_type"));
                        caches.add(Json.o("condition", c.getAsString(), "page_count", 1, "count", books.size(), "result_per_page", 10,
                                "book_list", Catalogue.cacheBooks(r.db, Catalogue.page(books, 1, 10))));
                    }
                    pages.add(Json.o("page_cache", p.get("page_cache"), "cache_list", caches, "id", p.has("id") ? p.get("id").toString() : null));
                }
                return Req.ok(Json.o("page_cache_list", pages));
            });
            api.put("Bundle.userRequestGetBundleBook", r -> {
                Db.User u = r.user();
                if (u == null) return Req.fail(1, "Bundle_userRequestGetBundleBook_InvalidInputToken");
                Db.Book b = r.db.books.get(r.num("book_id", 0));
                if (b == null) return Req.fail(2, "Bundle_userRequestGetBundleBook_InvalidInputBookId");
                for (JsonObject bt : r.db.list("bundles")) {
                    int id = bt.get("id").getAsInt();
                    if (!active(u, id)) continue;
                    for (JsonElement c : bt.getAsJsonArray("category_ids")) {
                        if (c.getAsInt() == b.categoryId) {
                            Db.Owned o = u.own(b.id, false);
                            o.expireType = "bundle";
                            return Req.ok();
                        }
                    }
                }
                return Req.fail(3, mine(u).isEmpty() ? "Bundle_userRequestGetBundleBook_YourBundleTypesDontMatchWithThisBook"
                        : "Bundle_userRequestGetBundleBook_ThisBookIsNotInYourBundleTypes");
            });
            api.put("Bundle.userGetBundleInfoByVerifyCode", r -> {
                if (r.user() == null) return Req.fail(2, "Bundle_userGetBundleInfoByVerifyCode_InvalidToken");
                String code = r.str("verify_code", "").trim().toUpperCase();
                JsonObject b = byCode(r.db, code);
                if (b == null) return Req.fail(7, "Bundle_userGetBundleInfoByVerifyCode_VerifyCodeNotFound");
                return Req.ok(Json.o("verify_id", Math.abs(code.hashCode()), "bundle_type", b.get("id"), "expire_date", Json.iso(expiry(b)),
                        "is_used", Json.flag(r.db.usedCodes.contains(code)), "bundle_type_name", b.get("name"),
                        "bundle_type_description", b.get("name").getAsString() + ": all comics for " + b.get("days").getAsInt() + " days",
                        "privacy_type", "public", "store_background_img", "", "store_mini_logo_img", ""));
            });
            api.put("Bundle.userAssignBundleTypebyCode", r -> {
                Db.User u = r.user();
                if (u == null) return Req.fail(2, "Bundle_userAssignBundleTypebyCode_InvalidToken");
                String code = r.str("verify_code", "").trim().toUpperCase();
                JsonObject b = byCode(r.db, code);
                if (b == null) return Req.fail(4, "Bundle_userAssignBundleTypebyCode_InvalidVerifyCode");
                if (r.db.usedCodes.contains(code)) return Req.fail(5, "Bundle_userAssignBundleTypebyCode_VerifyCodeWasUsed");
                int id = b.get("id").getAsInt();
                if (active(u, id)) return Req.fail(3, "Bundle_userAssignBundleTypebyCode_AlreadyHaveBundleUser");
                r.db.usedCodes.add(code);
                u.bundles.put(id, expiry(b));
                return Req.ok(Json.o("bundle_type_assign_by_code", id, "bundle_type_list", mine(u)));
            });
            api.put("Bundle.userAddActionHistory", r -> {
                Db.User u = r.user();
                if (u == null) return r.badToken();
                StringBuilder ids = new StringBuilder();
                for (JsonElement e : r.arr("history_book_list")) ids.append(e.getAsJsonObject().get("book_id").getAsString());
                String expect = Db.md5(r.str("token") + ids + r.db.seed.get("signature_salt").getAsString());
                if (!expect.equalsIgnoreCase(r.str("secure_key", ""))) return Req.fail(3, "Bundle_userAddActionHistory_InvalidSecureKey");
                for (JsonElement e : r.arr("history_book_list")) {
                    JsonObject h = e.getAsJsonObject();
                    u.history.add(h.get("book_id").getAsString() + "|" + (h.has("action_type") ? h.get("action_type").getAsString() : "open")
                            + "|" + (h.has("action_date") ? h.get("action_date").getAsString() : Json.now()));
                }
                return Req.ok();
            });
        }

        static boolean active(Db.User u, int bundleId) {
            String until = u.bundles.get(bundleId);
            return until != null && until.compareTo(Json.now()) > 0;
        }

        static String expiry(JsonObject bundle) {
            return LocalDateTime.now().plusDays(bundle.get("days").getAsInt()).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        }

        static JsonObject byCode(Db db, String code) {
            for (JsonObject b : db.list("bundles")) for (JsonElement c : b.getAsJsonArray("codes")) if (c.getAsString().equalsIgnoreCase(code)) return b;
            return null;
        }

        static List<JsonObject> mine(Db.User u) {
            List<JsonObject> out = new ArrayList<>();
            for (Map.Entry<Integer, String> e : u.bundles.entrySet()) {
                if (active(u, e.getKey())) out.add(Json.o("bundle_type", e.getKey(), "expire_date", Json.iso(e.getValue())));
            }
            return out;
        }

        // A buffet is "shown in the store" of a user whose subscription to it is active; the app takes the others as
        // buffets offered (the buffet tab shows the first with its Subscribe button).
        static JsonObject storeBundle(Db db, JsonObject b, Db.User u) {
            double price = b.get("price").getAsDouble();
            List<Db.Book> books = bundleBooks(db, b.get("id").getAsInt(), new JsonObject(), null);
            return Json.o("bundle_type", b.get("id"), "bundle_type_name", b.get("name"),
                    "bundle_type_description", b.get("name").getAsString() + ": all comics for " + b.get("days").getAsInt() + " days",
                    "is_show_in_store", u != null && active(u, b.get("id").getAsInt()), "bundle_type_item_list", List.of(Json.o("bundle_type_item_id", b.get("item_id"),
                            "bundle_type_item_name", b.get("days").getAsInt() + " days", "bundle_baht_price", price,
                            "bundle_dollar_price", Math.round(price / 33.0 * 100) / 100.0, "bundle_extend_period", b.get("days"),
                            "bundle_t1c_price", price * 8)),
                    "expire_date", u == null ? null : Json.iso(u.bundles.get(b.get("id").getAsInt())),
                    "store_background_img", "https://assets.bookstore.example/bundle/" + b.get("id").getAsInt() + "/background.gif",
                    "store_logo_img", "https://assets.bookstore.example/bundle/" + b.get("id").getAsInt() + "/logo.gif",
                    "store_mini_logo_img", "https://assets.bookstore.example/bundle/" + b.get("id").getAsInt() + "/mini.gif",
                    "book_count", books.size());
        }

        static List<Db.Book> bundleBooks(Db db, int bundleType, JsonObject option, String contentType) {
            List<Integer> cats = new ArrayList<>();
            for (JsonObject b : db.list("bundles")) {
                if (bundleType != 0 && b.get("id").getAsInt() != bundleType) continue;
                for (JsonElement c : b.getAsJsonArray("category_ids")) cats.add(c.getAsInt());
            }
            String value = option.has("value") ? option.get("value").getAsString() : "all";
            String condition = option.has("condition") ? option.get("condition").getAsString() : "all";
            List<Db.Book> out = Catalogue.select(db, value, condition, contentType, null);
            out.removeIf(b -> !cats.contains(b.categoryId));
            return out;
        }
    }
}
