// Stand-in for the store's servers (not available): one API call (api, method, request data) and the
// answers it can give, in the envelope the app reads ({"status":{success,code,message,description},"data":...}).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class Req {
    final String api;
    final String method;
    final JsonObject d;
    final Db db;

    Req(Db db, String api, String method, JsonObject data) {
        this.db = db;
        this.api = api;
        this.method = method;
        this.d = data == null ? new JsonObject() : data;
    }

    // ---- reading the request --------------------------------------------------------------

    String str(String key) {
        JsonElement e = d.get(key);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    String str(String key, String def) {
        String s = str(key);
        return s == null ? def : s;
    }

    Integer intOrNull(String key) {
        return toInt(d.get(key));
    }

    int num(String key, int def) {
        Integer i = intOrNull(key);
        return i == null ? def : i;
    }

    double dbl(String key, double def) {
        try {
            String s = str(key);
            return s == null || s.isEmpty() ? def : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    JsonObject obj(String key) {
        JsonElement e = d.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    JsonArray arr(String key) {
        JsonElement e = d.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** A list of ids given as a JSON array (numbers or strings) or as "1,2,3". */
    List<Integer> ints(String key) {
        List<Integer> out = new ArrayList<>();
        JsonElement e = d.get(key);
        if (e == null || e.isJsonNull()) return out;
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                Integer i = toInt(x);
                if (i != null) out.add(i);
            }
        } else {
            for (String p : e.getAsString().split(",")) {
                Integer i = toInt(new com.google.gson.JsonPrimitive(p.trim()));
                if (i != null) out.add(i);
            }
        }
        return out;
    }

    static Integer toInt(JsonElement e) {
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) return null;
        try {
            return (int) Double.parseDouble(e.getAsString().trim());
        } catch (NumberFormatException x) {
            return null;
        }
    }

    /** The signed-in user the request's token names, or null. */
    Db.User user() {
        return db.userByToken(str("token"));
    }

    int page(String key) {
        return Math.max(1, num(key, 1));
    }

    int perPage(String key, int def) {
        int n = num(key, def);
        return n <= 0 ? def : n;
    }

    // ---- answers --------------------------------------------------------------------------

    static JsonObject status(boolean success, int code, String message) {
        return Json.o("success", success, "code", code, "message", message, "description", message);
    }

    static JsonObject ok() {
        return Json.o("status", status(true, 0, "success"));
    }

    static JsonObject ok(Object data) {
        JsonObject r = ok();
        r.add("data", Json.el(data));
        return r;
    }

    /** A failure: message and description carry the error key the app matches on. */
    static JsonObject fail(int code, String message) {
        return Json.o("status", status(false, code, message));
    }

    static JsonObject fail(int code, String message, Object data) {
        JsonObject r = fail(code, message);
        r.add("data", Json.el(data));
        return r;
    }

    JsonObject badToken() {
        return fail(97, api + "_" + method + "_InvalidToken");
    }
}
