// Stand-in for the store's servers (not available): notifications. The notification-api host's
// Notification and PushToken methods, the settings on the main API, and the notification-static host's
// status.noti and page .noti files. Each message's body goes out AES/CBC-encrypted the way
// NotificationKeyCipher decrypts it: base64(iv + AES(key = MD5(private key + salt), json)).
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class Notify {
    private Notify() {
    }

    static final int PAGE = 10;
    static final String DOMAIN = "www.store.example";

    static void register(Map<String, StandInServer.Handler> api) {
        api.put("Notification.userGetNotiStatus", r -> {
            Db.User u = r.db.userById(r.num("user_id", 0));
            if (u == null) return Req.fail(2, "Notification_userGetNotiStatus_NotFoundUser");
            return Req.ok(status(r.db, u));
        });
        api.put("Notification.userGetNotiData", r -> {
            Db.User u = r.db.userById(r.num("user_id", 0));
            if (u == null) return Req.fail(2, "Notification_userGetNotiData_NotFoundUser");
            List<JsonObject> list = new ArrayList<>();
            for (Db.Noti n : page(u, r.page("page_no"), r.perPage("result_per_page", PAGE))) {
                list.add(Json.o("noti_id", n.id, "noti_message", encrypt(r.db, u, n.body.toString())));
            }
            return Req.ok(Json.o("count", u.notifications.size(), "notification_list", list));
        });
        api.put("Notification.userSetLatestReceivedMessage", r -> {
            Db.User u = r.user();
            if (u == null || u.id != r.num("user_id", -1)) return r.badToken();
            u.latestReceived = Math.max(u.latestReceived, r.num("msg_id", 0));
            return Req.ok();
        });
        api.put("Notification.userGetPrivateKeyAndPath", r -> {
            Db.User u = r.user();
            if (u == null) return r.badToken();
            return Req.ok(Json.o("private_key", u.privateKey, "notification_v1_path", folder(u)));
        });
        api.put("Notification.userGetNotificationSetting", r -> {
            Db.User u = r.user();
            if (u == null) return r.badToken();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : r.db.list("notification_types")) {
                String type = t.get("type").getAsString();
                list.add(Json.o("notification_type_name", type, "notification_enable_level", u.notiSettings.getOrDefault(type, 1),
                        "notification_title_th", t.get("title"), "notification_title_en", t.get("title"),
                        "notification_description_th", t.get("description"), "notification_description_en", t.get("description")));
            }
            return Req.ok(Json.o("notification_setting_list", list));
        });
        api.put("Notification.userSetNotification", r -> {
            Db.User u = r.user();
            if (u == null) return r.badToken();
            for (JsonElement e : r.arr("notification_setting_list")) {
                JsonObject s = e.getAsJsonObject();
                String type = s.get("notification_type_name").getAsString();
                if (!u.notiSettings.containsKey(type)) return Req.fail(3, "Notification_userSetNotification_InvalidType");
                u.notiSettings.put(type, s.get("notification_enable_level").getAsInt());
            }
            return Req.ok();
        });
        api.put("Notification.userDeleteAllNotification", r -> {
            Db.User u = r.user();
            if (u == null) return r.badToken();
            u.notifications.clear();
            return Req.ok();
        });
        api.put("PushToken.userRegisterPushToken", r -> {
            Db.User u = r.user();
            if (u == null) return r.badToken();
            String push = r.str("push_token", "");
            if (push.isEmpty()) return Req.fail(2, "PushToken_userRegisterPushToken_InvalidPushToken");
            u.pushTokens.add(r.str("device_id", "") + "|" + push);
            return Req.ok();
        });
        api.put("PushToken.userDeRegisterPushToken", r -> {
            Db.User u = r.user();
            if (u == null) return r.badToken();
            String device = r.str("device_id", "") + "|";
            u.pushTokens.removeIf(t -> t.startsWith(device));
            return Req.ok();
        });
    }

    static JsonObject status(Db db, Db.User u) {
        int count = u.notifications.size();
        int latest = count == 0 ? 0 : u.notifications.get(count - 1).id;
        return Json.o("page", (count + PAGE - 1) / PAGE, "version", String.valueOf(latest), "count", count, "latest_id", latest,
                "latest_receive_id", u.latestReceived, "oldest_page", count == 0 ? 0 : 1);
    }

    /** Page n holds messages (n-1)*10 .. n*10-1 in the order they were sent; the newest page is the last. */
    static List<Db.Noti> page(Db.User u, int pageNo, int per) {
        return Catalogue.page(u.notifications, pageNo, per);
    }

    static String folder(Db.User u) {
        double id = u.id;
        return "https://notification-static.store.example/" + DOMAIN + "/" + (int) Math.ceil(id / 100000.0) + "/"
                + (int) Math.ceil(id / 10000.0) + "/" + (int) Math.ceil(id / 1000.0) + "/" + u.id + "/";
    }

    /** The message list of a .noti page: the plain JSON maps the app reads, with their ids. */
    static String pageFile(Db.User u, int pageNo) {
        List<JsonObject> list = new ArrayList<>();
        for (Db.Noti n : page(u, pageNo, PAGE)) {
            JsonObject m = n.body.deepCopy();
            m.addProperty("id", n.id);
            list.add(m);
        }
        return Json.el(list).toString();
    }

    static String encrypt(Db db, Db.User u, String json) throws Exception {
        byte[] key = MessageDigest.getInstance("MD5").digest((u.privateKey + db.seed.get("notification_salt").getAsString())
                .getBytes(StandardCharsets.UTF_8));
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        byte[] body = c.doFinal(json.getBytes(StandardCharsets.UTF_8));
        byte[] all = new byte[iv.length + body.length];
        System.arraycopy(iv, 0, all, 0, iv.length);
        System.arraycopy(body, 0, all, iv.length, body.length);
        return Base64.getEncoder().encodeToString(all);
    }
}
