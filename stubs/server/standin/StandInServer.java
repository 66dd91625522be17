// Stand-in for the store's servers (not available): a small working replacement that answers, over TLS on
// 127.0.0.1:443, for every *.example host the app names (see stubs/server/hosts). It serves the main API
// (POST .../private/meb/api/released/index.php with an api and a method), the notification, review and
// store APIs, book files, covers, the news feed and AR lists, all from its own state seeded by catalogue.json.
// Tests call start(); `main` serves until killed. POST /__test/credit, /__test/campaigns and /__test/reset are for tests only.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {

    /** Set once a server runs in this JVM, whichever class loader started it. */
    public static final String STARTED = "standin.server.started";
    static final String PASSWORD = "standin";

    interface Handler {
        JsonObject handle(Req r) throws Exception;
    }

    static final Map<String, Handler> API = new HashMap<>();
    static Db db;
    private static HttpsServer server;

    private StandInServer() {
    }

    /**
     * Starts the server once per JVM. Robolectric loads test classes in its own class loader, so the
     * server is started through the system class loader and the guard is a system property.
     */
    public static void start() {
        if (System.getProperty(STARTED) != null) return;
        try {
            ClassLoader system = ClassLoader.getSystemClassLoader();
            Class<?> c = StandInServer.class.getClassLoader() == system ? StandInServer.class
                    : Class.forName(StandInServer.class.getName(), true, system);
            c.getMethod("startHere").invoke(null);
        } catch (ReflectiveOperationException e) {
            startHere();
        }
    }

    /** Starts the server if needed and puts all state back to the seed (tests call it first). */
    public static void reset() {
        start();
        try {
            Class.forName(StandInServer.class.getName(), true, ClassLoader.getSystemClassLoader())
                    .getMethod("resetHere").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void resetHere() throws Exception {
        synchronized (db) {
            db.reset();
        }
    }

    /** Tests only: stops answering until start() is called again; the state (users, their sessions) stays. */
    public static void stop() {
        try {
            Class.forName(StandInServer.class.getName(), true, ClassLoader.getSystemClassLoader())
                    .getMethod("stopHere").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized void stopHere() {
        if (server != null) server.stop(0);
        server = null;
        System.clearProperty(STARTED);
    }

    public static synchronized void startHere() {
        if (System.getProperty(STARTED) != null) return;
        try {
            if (db == null) db = new Db(dir()); // a start after stop() keeps the state
            Users.register(API);
            Catalogue.register(API);
            Shelf.register(API);
            Orders.register(API);
            Notify.register(API);
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(new File(dir(), "server.p12"))) {
                ks.load(in, PASSWORD.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, PASSWORD.toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 443), 50);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "stand-in-server");
                t.setDaemon(true);
                return t;
            }));
            server.createContext("/", StandInServer::serve);
            server.start();
            System.setProperty(STARTED, "127.0.0.1:443");
        } catch (java.net.BindException e) {
            // Another JVM on this machine already serves 127.0.0.1:443; calls go to it.
            System.setProperty(STARTED, "elsewhere");
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server failed to start", e);
        }
    }

    public static void main(String[] args) throws Exception {
        startHere();
        System.out.println("Stand-in server on https://127.0.0.1:443 (" + System.getProperty(STARTED) + ")");
        Thread.currentThread().join();
    }

    /** stubs/server: beside the truststore the JVM was given, else relative to the working directory. */
    static File dir() {
        String d = System.getProperty("standin.dir");
        if (d != null) return new File(d);
        String ts = System.getProperty("javax.net.ssl.trustStore");
        if (ts != null && new File(ts).getName().equals("server.p12")) return new File(ts).getParentFile();
        return new File("stubs/server");
    }

    // ---- HTTP -------------------------------------------------------------------------------

    private static void serve(HttpExchange ex) {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceAll(":\\d+$", "").toLowerCase();
            String path = ex.getRequestURI().getPath();
            byte[] body = readBody(ex);
            if (path.startsWith("/__test/")) {
                send(ex, 200, "application/json", admin(path, new String(body, StandardCharsets.UTF_8)).toString());
            } else if ("POST".equals(ex.getRequestMethod())) {
                send(ex, 200, "application/json", call(ex, body).toString());
            } else {
                Assets.Reply r = Assets.get(db, host, path, query(ex.getRequestURI().getRawQuery()));
                if (r == null) send(ex, 404, "text/plain", "not found");
                else send(ex, 200, r.type, r.bytes);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(t));
            } catch (Exception ignored) {
                // the client went away
            }
        } finally {
            ex.close();
        }
    }

    /**
     * The request envelope: api and method as form fields (api=..&method=..&data=<json>) or in a JSON
     * body ({"api":..,"method":..,"data":{..}}), or in the query string with the request object as body.
     */
    private static JsonObject call(HttpExchange ex, byte[] body) throws Exception {
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String text = new String(body, StandardCharsets.UTF_8).trim();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String api = q.get("api"), method = q.get("method");
        JsonObject data = null;
        if (text.startsWith("{")) {
            JsonObject o = Json.parse(text).getAsJsonObject();
            if (o.has("api") && o.has("method") && o.get("method").isJsonPrimitive()) {
                api = o.get("api").getAsString();
                method = o.get("method").getAsString();
                data = firstObject(o, "data", "request", "param", "params", "json");
            } else {
                data = o;
            }
        } else if (!text.isEmpty() || type.contains("form")) {
            Map<String, String> f = query(text);
            api = f.getOrDefault("api", api);
            method = f.getOrDefault("method", method);
            for (String k : new String[]{"data", "request", "param", "params", "json"}) {
                if (f.containsKey(k) && f.get(k).trim().startsWith("{")) {
                    data = Json.parse(f.get(k)).getAsJsonObject();
                    break;
                }
            }
        }
        if (api == null || method == null) return Req.fail(-100, "missing api or method");
        return dispatch(api, method, data);
    }

    private static JsonObject firstObject(JsonObject o, String... keys) {
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e == null) continue;
            if (e.isJsonObject()) return e.getAsJsonObject();
            if (e.isJsonPrimitive() && e.getAsString().trim().startsWith("{")) return Json.parse(e.getAsString()).getAsJsonObject();
        }
        return new JsonObject();
    }

    static JsonObject dispatch(String api, String method, JsonObject data) throws Exception {
        if ("Wrapper".equals(api) && "callMultipleRequest".equals(method)) return multiple(data);
        Handler h = API.get(api + "." + method);
        if (h == null) h = API.get("*." + method);
        if (h == null) return Req.fail(404, api + "_" + method + "_NotFoundMethod");
        synchronized (db) {
            return h.handle(new Req(db, api, method, data));
        }
    }

    /** Wrapper.callMultipleRequest: each sub-request answered in order under its request_name. */
    private static JsonObject multiple(JsonObject data) throws Exception {
        JsonArray out = new JsonArray();
        JsonArray list = data == null || !data.has("request_list") ? new JsonArray() : data.getAsJsonArray("request_list");
        for (JsonElement e : list) {
            JsonObject in = e.getAsJsonObject();
            JsonElement input = in.get("request_input_data");
            JsonObject inputObj = input != null && input.isJsonObject() ? input.getAsJsonObject()
                    : input != null && input.isJsonPrimitive() ? Json.parse(input.getAsString()).getAsJsonObject() : new JsonObject();
            JsonObject answer = dispatch(in.get("request_input_api").getAsString(), in.get("request_input_method").getAsString(), inputObj);
            out.add(Json.o("request_name", in.get("request_name"), "request_output_data", answer));
        }
        JsonObject r = Req.ok();
        r.addProperty("request_count", out.size());
        r.add("request_list", out);
        return r;
    }

    /** Test-only: credit an account with coins or stamps, hide the store's campaigns, or reset all state to the seed. */
    private static JsonObject admin(String path, String body) throws Exception {
        JsonObject in = body.trim().startsWith("{") ? Json.parse(body).getAsJsonObject() : new JsonObject();
        synchronized (db) {
            if (path.equals("/__test/reset")) {
                db.reset();
                return Req.ok();
            }
            if (path.equals("/__test/campaigns")) {
                db.campaignsHidden = in.has("hidden") && in.get("hidden").getAsBoolean();
                return Req.ok();
            }
            if (path.equals("/__test/credit")) {
                Db.User u = in.has("username") ? db.userByName(in.get("username").getAsString()) : db.userByToken(
                        in.has("token") ? in.get("token").getAsString() : null);
                if (u == null) return Req.fail(1, "unknown user");
                if (in.has("coins")) u.coins += in.get("coins").getAsDouble();
                if (in.has("stamps")) u.stamps += in.get("stamps").getAsInt();
                if (in.has("points")) u.points += in.get("points").getAsInt();
                return Req.ok(Json.o("username", u.username, "coins", u.coins, "stamps", u.stamps, "points", u.points));
            }
        }
        return Req.fail(404, "unknown test call");
    }

    // ---- plumbing ---------------------------------------------------------------------------

    private static byte[] readBody(HttpExchange ex) throws Exception {
        InputStream in = ex.getRequestBody();
        if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) in = new GZIPInputStream(in);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    static Map<String, String> query(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String p : raw.split("&")) {
            int i = p.indexOf('=');
            String k = i < 0 ? p : p.substring(0, i);
            String v = i < 0 ? "" : p.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws Exception {
        send(ex, code, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
