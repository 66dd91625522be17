// Stand-in for the store's servers (not available): the server's own state, seeded from catalogue.json
// (catalogue, users and their shelves, wish lists, follows, collections, reviews, orders, notifications).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class Db {

    static final class Book {
        int id, publisherId, categoryId, seriesId, issue, pages, ratings, sales, subsId;
        String name, author, format, content, release, isbn, description;
        double price, coverPrice, rating;
        boolean adult;
        List<String> chapters = new ArrayList<>();
        List<Integer> seconds = new ArrayList<>();
        List<Integer> tags = new ArrayList<>();
        /** The books a package book holds (empty for a single book). */
        List<Integer> packageBooks = new ArrayList<>();
        /** The interactive layer of a PDF book (links, videos, galleries per page), or null. */
        JsonObject struct;

        boolean free() {
            return price <= 0;
        }

        boolean audio() {
            return "audio".equals(content);
        }

        double dollar() {
            return Math.round(price / 33.0 * 100) / 100.0;
        }

        double t1c() {
            return price * 8;
        }

        /** Pages of a PDF, or chapters of an EPUB or audiobook. */
        int units() {
            return "meb".equals(format) ? pages : Math.max(1, chapters.size());
        }

        int packSize() {
            return 4;
        }

        String thumb() {
            return "https://assets.bookstore.example/store/server1/" + id + "/Thumbnail/";
        }

        /** The package's book ids as the lists send them ("1001,1002"), empty for a single book. */
        String packageIds() {
            List<String> ids = new ArrayList<>();
            for (int p : packageBooks) ids.add(String.valueOf(p));
            return String.join(",", ids);
        }
    }

    static final class Owned {
        final int bookId;
        boolean sample, cloud, deleted;
        String buyDate = Json.now();
        String expireType = "";
        int version;
        int pagePdf, chapterEpub, positionEpub, chapterAudio, secAudio;
        String readDate;

        Owned(int bookId) {
            this.bookId = bookId;
        }
    }

    static final class Coll {
        int id;
        String name;
        String key;
        List<Integer> books = new ArrayList<>();
        String updated = Json.now();
        boolean deleted;
    }

    static final class Review {
        int id, bookId, userId, rating;
        String userName, text, date = Json.now(), edited;
        boolean spoiled, picked;
        List<Review> replies = new ArrayList<>();
        final Set<Integer> likes = new HashSet<>(), hiddenBy = new HashSet<>();
    }

    static final class Noti {
        int id;
        JsonObject body;
    }

    static final class User {
        int id;
        String username, passwordMd5, email = "", firstname = "", lastname = "", displayName = "", gender = "0",
                birthday = "", phone = "", language = "en";
        int newsLetter;
        String fbId, lineId, appleId, t1cId, t1cEmail;
        double coins;
        int stamps;
        int points;
        int version;
        int collVersion;
        final Map<String, String> devices = new LinkedHashMap<>();
        final Map<Integer, Owned> shelf = new LinkedHashMap<>();
        final List<String[]> wish = new ArrayList<>();
        final Map<String, Set<String>> follows = new LinkedHashMap<>();
        final List<Coll> collections = new ArrayList<>();
        final Set<Integer> ignored = new LinkedHashSet<>();
        final List<Integer> interests = new ArrayList<>();
        final List<JsonObject> shortcuts = new ArrayList<>();
        final Set<String> usedPromo = new LinkedHashSet<>();
        final Map<Integer, String> bundles = new LinkedHashMap<>();
        final Map<String, Integer> notiSettings = new LinkedHashMap<>();
        final List<Noti> notifications = new ArrayList<>();
        final Map<Integer, Integer> consents = new LinkedHashMap<>();
        final Set<String> pushTokens = new LinkedHashSet<>();
        final Map<Integer, List<Integer>> tagged = new LinkedHashMap<>();
        final Set<String> history = new LinkedHashSet<>();
        final List<JsonObject> orders = new ArrayList<>();
        String privateKey = UUID.randomUUID().toString().replace("-", "");
        int latestReceived;
        byte[] picture;

        boolean guest() {
            return username.startsWith("mebuser-");
        }

        Owned own(int bookId, boolean sample) {
            Owned o = shelf.get(bookId);
            if (o == null || o.sample && !sample) {
                o = new Owned(bookId);
                shelf.put(bookId, o);
            }
            o.sample = sample;
            o.deleted = false;
            o.cloud = false;
            touch(o);
            return o;
        }

        void touch(Owned o) {
            o.version = ++version;
        }

        boolean owns(int bookId) {
            Owned o = shelf.get(bookId);
            return o != null && !o.sample && !o.deleted;
        }
    }

    final File dir;
    JsonObject seed;
    final Map<Integer, Book> books = new LinkedHashMap<>();
    final Map<String, User> users = new ConcurrentHashMap<>();
    final Map<String, User> tokens = new ConcurrentHashMap<>();
    final Map<String, String> tokenDevices = new ConcurrentHashMap<>();
    final Map<Integer, List<Review>> reviews = new HashMap<>();
    final Set<String> usedCodes = new LinkedHashSet<>();
    int nextUserId, nextId;
    /** Tests only: the store lists no campaign while set (StandInServer's /__test/campaigns). */
    boolean campaignsHidden;

    Db(File dir) throws Exception {
        this.dir = dir;
        reset();
    }

    synchronized void reset() throws Exception {
        seed = Json.parse(new String(Files.readAllBytes(new File(dir, "catalogue.json").toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
        books.clear();
        users.clear();
        tokens.clear();
        tokenDevices.clear();
        reviews.clear();
        usedCodes.clear();
        campaignsHidden = false;
        nextUserId = 100001;
        nextId = 1;
        for (JsonElement e : seed.getAsJsonArray("books")) {
            JsonObject o = e.getAsJsonObject();
            Book b = new Book();
            b.id = o.get("id").getAsInt();
            b.name = o.get("name").getAsString();
            b.author = o.get("author").getAsString();
            b.publisherId = o.get("publisher_id").getAsInt();
            b.categoryId = o.get("category_id").getAsInt();
            b.price = o.get("price").getAsDouble();
            b.coverPrice = o.get("cover_price").getAsDouble();
            b.format = o.get("format").getAsString();
            b.content = o.has("content") ? o.get("content").getAsString() : "book";
            b.seriesId = o.has("series_id") ? o.get("series_id").getAsInt() : 0;
            b.issue = o.has("issue") ? o.get("issue").getAsInt() : 0;
            b.pages = o.has("pages") ? o.get("pages").getAsInt() : 0;
            b.release = o.get("release").getAsString() + " 00:00:00";
            b.rating = o.get("rating").getAsDouble();
            b.ratings = o.get("ratings").getAsInt();
            b.sales = o.get("sales").getAsInt();
            b.isbn = o.get("isbn").getAsString();
            b.description = o.get("description").getAsString();
            b.adult = o.has("adult") && o.get("adult").getAsBoolean();
            b.subsId = o.has("subs_id") ? o.get("subs_id").getAsInt() : 0;
            for (JsonElement t : arr(o, "tags")) b.tags.add(t.getAsInt());
            for (JsonElement t : arr(o, "chapters")) b.chapters.add(t.getAsString());
            for (JsonElement t : arr(o, "seconds")) b.seconds.add(t.getAsInt());
            for (JsonElement t : arr(o, "package_books")) b.packageBooks.add(t.getAsInt());
            b.struct = o.has("struct") ? o.getAsJsonObject("struct") : null;
            books.put(b.id, b);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = createUser(o.get("username").getAsString(), md5(o.get("password").getAsString()));
            u.email = o.get("email").getAsString();
            u.firstname = o.get("firstname").getAsString();
            u.lastname = o.get("lastname").getAsString();
            u.displayName = o.get("display_name").getAsString();
            u.gender = o.get("gender").getAsString();
            u.birthday = o.get("birthday").getAsString();
            for (JsonElement b : arr(o, "books")) u.own(b.getAsInt(), false);
            if (o.has("facebook_id")) u.fbId = o.get("facebook_id").getAsString();
        }
        for (JsonElement e : seed.getAsJsonArray("reviews")) {
            JsonObject o = e.getAsJsonObject();
            User u = users.get(o.get("username").getAsString());
            addReview(o.get("book_id").getAsInt(), u, o.get("rating").getAsInt(), o.get("text").getAsString(), false)
                    .picked = o.get("picked").getAsBoolean();
        }
    }

    static JsonArray arr(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    // ---- catalogue --------------------------------------------------------------------------

    JsonObject find(String list, int id) {
        for (JsonElement e : seed.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    List<JsonObject> list(String list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(list)) out.add(e.getAsJsonObject());
        return out;
    }

    String publisherName(int id) {
        JsonObject p = find("publishers", id);
        return p == null ? "" : p.get("name").getAsString();
    }

    String categoryName(int id) {
        JsonObject c = find("categories", id);
        return c == null ? "" : c.get("name").getAsString();
    }

    int categoryGroup(int categoryId) {
        JsonObject c = find("categories", categoryId);
        return c == null ? 0 : c.get("group").getAsInt();
    }

    String seriesName(int id) {
        JsonObject s = find("series", id);
        return s == null ? "" : s.get("name").getAsString();
    }

    String tagName(int id) {
        JsonObject t = find("genre_tags", id);
        return t == null ? "" : t.get("name").getAsString();
    }

    List<Book> series(int seriesId) {
        List<Book> out = new ArrayList<>();
        for (Book b : books.values()) if (b.seriesId == seriesId && seriesId != 0) out.add(b);
        out.sort((x, y) -> Integer.compare(x.issue, y.issue));
        return out;
    }

    /** The promotion price a running campaign gives this book, or -1. */
    double promoPrice(int bookId) {
        JsonObject p = promotionFor(bookId);
        return p == null ? -1 : p.get("price").getAsDouble();
    }

    JsonObject promotionFor(int bookId) {
        for (JsonObject c : list("campaigns")) {
            for (JsonElement p : c.getAsJsonArray("promotions")) {
                if (p.getAsJsonObject().get("book_id").getAsInt() == bookId) return p.getAsJsonObject();
            }
        }
        return null;
    }

    /** What the book costs this user now: the campaign price when one runs, else the list price. */
    double priceFor(Book b) {
        double p = promoPrice(b.id);
        return p >= 0 ? p : b.price;
    }

    int ratingTotal(Book b) {
        int t = (int) Math.round(b.rating * b.ratings);
        for (Review r : reviewsOf(b.id)) t += r.rating;
        return t;
    }

    int ratingCount(Book b) {
        return b.ratings + reviewsOf(b.id).size();
    }

    double ratingAvg(Book b) {
        int c = ratingCount(b);
        return c == 0 ? 0 : Math.round(ratingTotal(b) * 10.0 / c) / 10.0;
    }

    synchronized List<Review> reviewsOf(int bookId) {
        return reviews.computeIfAbsent(bookId, k -> new ArrayList<>());
    }

    synchronized Review addReview(int bookId, User u, int rating, String text, boolean spoiled) {
        List<Review> list = reviewsOf(bookId);
        list.removeIf(r -> r.userId == u.id);
        Review r = new Review();
        r.id = nextId++;
        r.bookId = bookId;
        r.userId = u.id;
        r.userName = u.displayName.isEmpty() ? u.username : u.displayName;
        r.rating = rating;
        r.text = text;
        r.spoiled = spoiled;
        list.add(0, r);
        return r;
    }

    // ---- users ------------------------------------------------------------------------------

    synchronized User createUser(String username, String passwordMd5) {
        User u = new User();
        u.id = nextUserId++;
        u.username = username;
        u.passwordMd5 = passwordMd5;
        u.displayName = username;
        for (JsonObject t : list("notification_types")) u.notiSettings.put(t.get("type").getAsString(), 1);
        users.put(username.toLowerCase(), u);
        notify(u, Json.o("title", "Welcome", "body", "Your bookshelf is ready.", "footer", "", "action_type", "news",
                "action_value", Json.o()));
        return u;
    }

    User userByName(String username) {
        return username == null ? null : users.get(username.trim().toLowerCase());
    }

    User userByToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    User userById(int id) {
        for (User u : users.values()) if (u.id == id) return u;
        return null;
    }

    /** Signs the user in on a device: a new token, or null when the device limit is reached. */
    synchronized String signIn(User u, String deviceId, String deviceName) {
        String device = deviceId == null || deviceId.isEmpty() ? "unknown" : deviceId;
        int limit = seed.get("device_limit").getAsInt();
        if (!u.devices.containsKey(device) && u.devices.size() >= limit) return null;
        u.devices.put(device, deviceName == null ? "" : deviceName);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        tokenDevices.put(token, device);
        return token;
    }

    /** Ends a session; its device stops counting against the limit once no other session uses it. */
    synchronized void signOut(String token) {
        User u = tokens.remove(token);
        String device = tokenDevices.remove(token);
        if (u == null) return;
        for (Map.Entry<String, User> e : tokens.entrySet()) {
            if (e.getValue() == u && device.equals(tokenDevices.get(e.getKey()))) return;
        }
        u.devices.remove(device);
    }

    synchronized void notify(User u, JsonObject body) {
        Noti n = new Noti();
        n.id = nextId++;
        body.addProperty("create_date", Json.now());
        n.body = body;
        u.notifications.add(n);
    }

    List<Noti> notificationsOf(User u) {
        List<Noti> l = new ArrayList<>(u.notifications);
        Collections.reverse(l);
        return l;
    }

    static String md5(String s) {
        try {
            byte[] h = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : h) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The per-book opt-key handed out with a download: fixed per book, known only to the server. */
    static String optKey(int bookId) {
        return md5("opt-key:" + bookId).substring(0, 16);
    }
}
