// Stand-in for the store's servers (not available): what the hosts serve by GET. Book files made from
// the catalogue (an EPUB per .mpub book, PDF packs for .meb books, silent MP3 chapters for audiobooks),
// covers and other placeholder images, the news feed CDN, the AR list, the notification-static files,
// the store's web pages (checkout, account pages) and the Facebook profile that a new identity's sign-up reads.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

final class Assets {
    private Assets() {
    }

    static final class Reply {
        final String type;
        final byte[] bytes;

        Reply(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }

        Reply(String type, String text) {
            this(type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static final Map<String, byte[]> CACHE = new ConcurrentHashMap<>();
    private static final Pattern FILE = Pattern.compile("/core/files/(\\d+)/(sample/)?(.+)");
    private static final Pattern COVER = Pattern.compile("/store/server1/(\\d+)/Thumbnail/.*");
    private static final Pattern NOTI = Pattern.compile("/[^/]+/\\d+/\\d+/\\d+/(\\d+)/(status\\.noti|data/\\d+/\\d+/(\\d+)\\.noti)");

    static Reply get(Db db, String host, String path, Map<String, String> query) throws Exception {
        synchronized (db) {
            Matcher m;
            if ((m = FILE.matcher(path)).matches()) {
                Db.Book b = db.books.get(Integer.parseInt(m.group(1)));
                byte[] part = b == null ? null : part(db, b, m.group(2) != null, m.group(3));
                return part == null ? null : new Reply("application/octet-stream", part);
            }
            if ((m = COVER.matcher(path)).matches()) {
                Db.Book b = db.books.get(Integer.parseInt(m.group(1)));
                return b == null ? null : new Reply("image/gif", gif(b.id * 7919, 120, 160));
            }
            if (host.startsWith("notification-static.") && (m = NOTI.matcher(path)).matches()) {
                Db.User u = db.userById(Integer.parseInt(m.group(1)));
                if (u == null) return null;
                if (m.group(3) == null) return new Reply("application/json", Notify.status(db, u).toString());
                return new Reply("application/json", Notify.pageFile(u, Integer.parseInt(m.group(3))));
            }
            if (host.equals("graph.facebook.com") && path.equals("/me")) return facebookMe(db, query.get("access_token"));
            if (host.startsWith("newsfeed.")) return news(db, path);
            if (host.startsWith("assets.reader.") && path.endsWith("ar_list.json")) {
                List<JsonObject> list = new ArrayList<>();
                for (Db.Book b : db.books.values()) {
                    if (b.audio()) continue;
                    String image = "https://assets.reader.example/ar_resources/demo/" + b.id + ".gif";
                    list.add(Json.o("image_name", b.id + ".gif", "imageName", b.id + ".gif", "image_url", image, "imageUrl", image,
                            "video_url", "", "videoUrl", "", "book_id", b.id, "title", b.name));
                }
                return new Reply("application/json", Json.el(list).toString());
            }
            if (path.contains("/profile_picture/")) {
                for (Db.User u : db.users.values()) {
                    String key = path.split("/")[2];
                    if (u.picture != null && (key.equals(String.valueOf(u.id)) || key.equals(u.username) || key.equals(Db.md5(String.valueOf(u.id))))) {
                        return new Reply("image/jpeg", u.picture);
                    }
                }
                return new Reply("image/gif", gif(42, 64, 64));
            }
            if (path.endsWith(".gif") || path.endsWith(".png") || path.endsWith(".jpg")) return new Reply("image/gif", gif(path.hashCode(), 160, 90));
            if (host.startsWith("www.") || host.startsWith("m.") || host.startsWith("internal.") || host.startsWith("wallet")) {
                return new Reply("text/html", page(db, host, path, query));
            }
            return null;
        }
    }

    // ---- graph.facebook.com ---------------------------------------------------------------------

    /**
     * GET /me: the Facebook profile of the identity the access token names (the sign-in SDK's stand-in
     * hands the test's token over as is); none for a token that names no seeded profile.
     */
    static Reply facebookMe(Db db, String token) {
        // Unlike Facebook's Graph API, which checks the access token and answers /me with only the
        // fields asked for (id and name when none are asked), this stub takes the token as a
        // profile id, returns every field of the matching seeded profile and ignores the query's
        // fields. For a token that matches no profile it returns null rather than the Graph API's
        // error object.
        for (JsonObject p : db.list("facebook_profiles")) {
            if (p.get("id").getAsString().equals(token)) return new Reply("application/json", p.toString());
        }
        return null;
    }

    // ---- book files ---------------------------------------------------------------------------

    static String bookPath(Db.Book b, boolean sample) {
        return "https://api.bookstore.example/core/files/" + b.id + "/" + (sample ? "sample/" : "");
    }

    /** The first and last page (PDF) or chapter (EPUB, audio) a sample holds, 1-based. */
    static int[] sampleRange(Db.Book b) {
        return new int[]{1, Math.max(1, b.units() / 2)};
    }

    static String padded(int id) {
        return String.format(Locale.US, "%010d", id);
    }

    /** One downloadable part: "<id>.mpub", "<id>_<pack>.meb" or "<id>_<chapter>.mp3meb.<n>". */
    static byte[] part(Db db, Db.Book b, boolean sample, String name) {
        int last = sample ? sampleRange(b)[1] : b.units();
        String id = padded(b.id);
        if ("mpub".equals(b.format) && name.equals(id + ".mpub")) return epub(db, b, last);
        if (b.struct != null && b.struct.getAsJsonArray("media_list").contains(new JsonPrimitive(name))) {
            return gif(name.hashCode(), 160, 120);
        }
        Matcher m = Pattern.compile(Pattern.quote(id) + "_(\\d+)\\.meb").matcher(name);
        if ("meb".equals(b.format) && m.matches()) {
            int first = Integer.parseInt(m.group(1)) * b.packSize() + 1;
            if (first > last) return null;
            return pdf(b, first, Math.min(last, first + b.packSize() - 1));
        }
        m = Pattern.compile(Pattern.quote(id) + "_(\\d+)\\.mp3meb\\.(\\d+)").matcher(name);
        if ("mp3meb".equals(b.format) && m.matches()) {
            int chapter = Integer.parseInt(m.group(1));
            if (chapter < 1 || chapter > last) return null;
            return mp3(chapter - 1 < b.seconds.size() ? b.seconds.get(chapter - 1) : 3);
        }
        return null;
    }

    /** The whole book (or sample) as one file, for sizes. */
    static byte[] bookFile(Db db, Db.Book b, boolean sample) {
        int last = sample ? sampleRange(b)[1] : b.units();
        switch (b.format) {
            case "mpub": return epub(db, b, last);
            case "meb": return pdf(b, 1, last);
            default:
                int secs = 0;
                for (int i = 0; i < last && i < b.seconds.size(); i++) secs += b.seconds.get(i);
                return mp3(Math.max(1, secs));
        }
    }

    static byte[] epub(Db db, Db.Book b, int chapters) {
        return CACHE.computeIfAbsent("epub:" + b.id + ":" + chapters, k -> {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                    byte[] mime = "application/epub+zip".getBytes(StandardCharsets.US_ASCII);
                    ZipEntry e = new ZipEntry("mimetype");
                    e.setMethod(ZipEntry.STORED);
                    e.setSize(mime.length);
                    CRC32 crc = new CRC32();
                    crc.update(mime);
                    e.setCrc(crc.getValue());
                    zip.putNextEntry(e);
                    zip.write(mime);
                    put(zip, "META-INF/container.xml", "<?xml version=\"1.0\"?><container version=\"1.0\" "
                            + "xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\"><rootfiles><rootfile "
                            + "full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>");
                    StringBuilder manifest = new StringBuilder(), spine = new StringBuilder(), nav = new StringBuilder();
                    for (int i = 1; i <= chapters && i <= b.chapters.size(); i++) {
                        String title = b.chapters.get(i - 1);
                        manifest.append("<item id=\"c").append(i).append("\" href=\"chapter").append(i)
                                .append(".xhtml\" media-type=\"application/xhtml+xml\"/>");
                        spine.append("<itemref idref=\"c").append(i).append("\"/>");
                        nav.append("<navPoint id=\"n").append(i).append("\" playOrder=\"").append(i).append("\"><navLabel><text>")
                                .append(xml(title)).append("</text></navLabel><content src=\"chapter").append(i).append(".xhtml\"/></navPoint>");
                        put(zip, "OEBPS/chapter" + i + ".xhtml", "<?xml version=\"1.0\" encoding=\"utf-8\"?><html xmlns=\"http://www.w3.org/1999/xhtml\">"
                                + "<head><title>" + xml(title) + "</title></head><body><h1>" + xml(title) + "</h1><p>" + xml(b.name)
                                + ", chapter " + i + ". " + xml(b.description) + "</p></body></html>");
                    }
                    put(zip, "OEBPS/content.opf", "<?xml version=\"1.0\" encoding=\"utf-8\"?><package xmlns=\"http://www.idpf.org/2007/opf\" "
                            + "version=\"2.0\" unique-identifier=\"id\"><metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:title>"
                            + xml(b.name) + "</dc:title><dc:creator>" + xml(b.author) + "</dc:creator><dc:identifier id=\"id\">" + b.isbn
                            + "</dc:identifier><dc:language>en</dc:language><dc:publisher>" + xml(db.publisherName(b.publisherId))
                            + "</dc:publisher></metadata><manifest><item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/>"
                            + manifest + "</manifest><spine toc=\"ncx\">" + spine + "</spine></package>");
                    put(zip, "OEBPS/toc.ncx", "<?xml version=\"1.0\" encoding=\"utf-8\"?><ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" "
                            + "version=\"2005-1\"><head><meta name=\"dtb:uid\" content=\"" + b.isbn + "\"/></head><docTitle><text>"
                            + xml(b.name) + "</text></docTitle><navMap>" + nav + "</navMap></ncx>");
                }
                return bytes.toByteArray();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private static void put(ZipOutputStream zip, String name, String text) throws Exception {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A PDF whose pages first..last each show the book's title and the page number. */
    static byte[] pdf(Db.Book b, int first, int last) {
        return CACHE.computeIfAbsent("pdf:" + b.id + ":" + first + ":" + last, k -> {
            int n = last - first + 1;
            List<String> objects = new ArrayList<>();
            StringBuilder kids = new StringBuilder();
            for (int i = 0; i < n; i++) kids.append(4 + 2 * i).append(" 0 R ");
            objects.add("<< /Type /Catalog /Pages 2 0 R >>");
            objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + n + " >>");
            objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
            for (int i = 0; i < n; i++) {
                String text = "BT /F1 18 Tf 40 540 Td (" + pdfText(b.name) + ") Tj 0 -30 Td (Page " + (first + i) + ") Tj ET";
                objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 420 595] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                        + (5 + 2 * i) + " 0 R >>");
                objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
            }
            StringBuilder out = new StringBuilder("%PDF-1.4\n");
            List<Integer> offsets = new ArrayList<>();
            for (int i = 0; i < objects.size(); i++) {
                offsets.add(out.length());
                out.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
            }
            int xref = out.length();
            out.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
            for (int o : offsets) out.append(String.format(Locale.US, "%010d 00000 n \n", o));
            out.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
            return out.toString().getBytes(StandardCharsets.ISO_8859_1);
        });
    }

    private static String pdfText(String s) {
        return s.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
    }

    /** Silent MPEG-1 Layer III audio, 128 kbit/s mono at 44.1 kHz, of about the given length. */
    static byte[] mp3(int seconds) {
        return CACHE.computeIfAbsent("mp3:" + seconds, k -> {
            int frames = (int) Math.ceil(seconds * 44100 / 1152.0);
            byte[] out = new byte[frames * 417];
            for (int f = 0; f < frames; f++) {
                int o = f * 417;
                out[o] = (byte) 0xFF;
                out[o + 1] = (byte) 0xFB;
                out[o + 2] = (byte) 0x90;
                out[o + 3] = (byte) 0xC4;
            }
            return out;
        });
    }

    /** A small solid GIF placeholder whose colour comes from the seed, with a lighter band. */
    static byte[] gif(int seed, int w, int h) {
        return CACHE.computeIfAbsent("gif:" + seed + ":" + w + "x" + h, k -> {
            try {
                BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = img.createGraphics();
                Color c = Color.getHSBColor((Math.abs(seed) % 360) / 360f, 0.55f, 0.75f);
                g.setColor(c);
                g.fillRect(0, 0, w, h);
                g.setColor(c.brighter());
                g.fillRect(0, h * 2 / 3, w, h / 6);
                g.dispose();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "gif", out);
                return out.toByteArray();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    // ---- news feed ----------------------------------------------------------------------------

    private static Reply news(Db db, String path) {
        List<JsonObject> items = new ArrayList<>();
        int version = 0;
        for (JsonObject n : db.list("news")) {
            int id = n.get("id").getAsInt();
            version = Math.max(version, id);
            JsonObject action = n.getAsJsonObject("action");
            JsonObject act = Json.o("is_require_token", false, "action_type", action.get("action_type"), "action_value", action.get("action_value"));
            items.add(Json.o("id", id, "date_begin", Json.iso("2024-01-01 00:00:00"), "date_end", Json.iso("2030-12-31 23:59:59"), "type", n.get("type"),
                    "image_action", act, "button_action", act, "show_popup", n.get("popup"), "show_button", true,
                    "button_text", n.get("button"), "show_header", true, "header_text", n.get("header"), "show_image", true,
                    "image_path", "https://newsfeed.cdn.example/newsfeed/images/" + id + ".gif", "image_edition", "1",
                    "show_message", true, "message_text", n.get("message"), "requirement_list", new ArrayList<>()));
        }
        if (path.endsWith("newsfeed-contents.txt")) return new Reply("text/plain", Json.el(items).toString());
        if (path.endsWith("newsfeed-status.txt")) return new Reply("text/plain", String.valueOf(version));
        return null;
    }

    // ---- web pages ----------------------------------------------------------------------------

    /** The store's web pages: an order's checkout (paid or waiting for payment) and account lists. */
    private static String page(Db db, String host, String path, Map<String, String> q) {
        String action = q.getOrDefault("action", path.replaceAll(".*/", ""));
        StringBuilder body = new StringBuilder("<h1>").append(action).append("</h1>");
        Db.User u = db.userByToken(q.get("token"));
        String orderNo = q.get("order_no");
        if (orderNo != null) {
            for (Db.User any : db.users.values()) {
                JsonObject o = Orders.findOrder(any, orderNo);
                if (o != null) {
                    body.append("<p>Order ").append(orderNo).append(": ").append(o.get("status").getAsString())
                            .append(", amount ").append(o.get("amount").getAsString()).append("</p>");
                    if ("unpaid".equals(o.get("status").getAsString())) body.append("<p>Waiting for payment.</p>");
                }
            }
        }
        if (u != null) {
            body.append("<p>").append(u.displayName).append("</p><ul>");
            if (action.contains("device")) for (Map.Entry<String, String> d : u.devices.entrySet()) body.append("<li>").append(d.getValue()).append("</li>");
            if (action.contains("order")) for (JsonObject o : u.orders) body.append("<li>").append(o.get("order_no").getAsString()).append(" ")
                    .append(o.get("status").getAsString()).append("</li>");
            if (action.contains("wallet") || host.startsWith("wallet")) body.append("<li>Coins: ").append(u.coins).append("</li>");
            body.append("</ul>");
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + action + "</title></head><body>" + body + "</body></html>";
    }
}
