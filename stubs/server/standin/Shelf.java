// Stand-in for the store's servers (not available): each user's shelf. MyBook (incremental sync by
// version, book ids, delete and restore, my cloud and archive, reading positions, downloads with
// opt-keys), the wish list, follows and collections.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Shelf {
    private Shelf() {
    }

    static final int PAGE = 20;
    static final String[] FOLLOW_TYPES = {"author", "category", "publisher", "series", "category_group"};

    static void register(Map<String, StandInServer.Handler> api) {
        api.put("MyBook.syncMyBooksIncremental2", Shelf::sync);
        api.put("MyBook.syncMyBooks", Shelf::sync);
        api.put("MyBook.userGetMyBookID", r -> {
            Db.User u = r.user();
            if (u == null) return Req.fail(1, "MyBooks_userGetMyBookID_InvalidToken");
            List<JsonObject> books = new ArrayList<>(), samples = new ArrayList<>();
            for (Db.Owned o : u.shelf.values()) {
                if (o.sample) samples.add(Json.o("id", o.bookId));
                else books.add(Json.o("id", o.bookId, "del", o.deleted || o.cloud, "borrow_expired_date", null,
                        "expire_type", o.expireType));
            }
            if (books.isEmpty() && samples.isEmpty()) return Req.fail(11, "MyBooks_userGetMyBookID_NotFoundBook");
            return Req.ok(Json.o("count", books.size(), "count_sample", samples.size(), "books", books, "sample", samples));
        });
        api.put("MyBook.isMyBooksValid", r -> r.user() == null ? Req.fail(-4, "MYBOOKInvalidToken") : Req.ok());
        api.put("MyBook.confirmBooksDeleted", r -> {
            Db.User u = r.user();
            if (u == null) return Req.fail(-4, "MYBOOKInvalidToken");
            List<JsonObject> out = new ArrayList<>();
            for (int id : r.ints("book_id_list")) {
                Db.Owned o = u.shelf.get(id);
                boolean ok = o != null;
                if (ok) {
                    // The app's Move to Cloud: gone from the device, a bought book waits in My cloud to be restored
                    if (o.sample) o.deleted = true;
                    else o.cloud = true;
                    u.touch(o);
                }
                out.add(Json.o("book_id", id, "confirm", ok));
            }
            return Req.ok(Json.o("books", out));
        });
        api.put("Users.userRestoreDeletedBook", r -> {
            Db.User u = r.user();
            if (u == null) return Req.fail(1, "Users_userRestoreDeletedBook_InvalidInputToken");
            List<Integer> ids = r.ints("book_id_list");
            Integer one = r.intOrNull("book_id");
            if (one != null && one > 0) ids.add(one);
            boolean all = ids.isEmpty() || one != null && one == -1;
            int restored = 0;
            for (Db.Owned o : u.shelf.values()) {
                if ((all || ids.contains(o.bookId)) && (o.deleted || o.cloud)) {
                    o.deleted = false;
                    o.cloud = false;
                    u.touch(o);
                    restored++;
                }
            }
            if (restored == 0 && !all) return Req.fail(2, "Users_userRestoreDeletedBook_InvalidInputBookId");
            return Req.ok();
        });
        api.put("MyBook.userSearchMyCloud", Shelf::myCloud);
        api.put("MyBook.userMoveBookFromMyCloudToArchive", r -> archive(r, r.ints("book_id_list"), false));
        api.put("MyBook.userMoveAllFreeBookFromMyCloudToArchive", r -> archive(r, null, true));
        api.put("MyBook.userMoveBookToMyCloud", r -> {
            Db.User u = r.user();
            if (u == null) return Req.fail(-4, "MYBOOKInvalidToken");
            for (int id : r.ints("book_id_list")) {
                Db.Owned o = u.shelf.get(id);
                if (o != null && !o.sample) {
                    o.cloud = true;
                    u.touch(o);
                }
            }
            return Req.ok();
        });
        api.put("MyBook.userOpenBook", r -> {
            Db.User u = r.user();
            if (u == null) return Req.fail(-4, "MYBOOKInvalidToken");
            Db.Owned o = u.shelf.get(r.num("book_id", 0));
            if (o == null || o.deleted) return Req.fail(2, "MYBOOKNotFoundBook");
            o.readDate = Json.now();
            return Req.ok(position(o));
        });
        api.put("MyBook.UserSetCurrentReadingPage", Shelf::setPosition);
        api.put("MyBook.userSetCurrentReadingPage", Shelf::setPosition);
        api.put("MyBook.BookDownloadStartMeb", Shelf::downloadStart);
        api.put("MyBook.bookStructDownload", r -> {
            Db.User u = r.user();
            if (u == null) return Req.fail(-4, "MYBOOKInvalidToken");
            Db.Book b = r.db.books.get(r.num("book_id", 0));
            if (b == null || !u.shelf.containsKey(b.id)) return Req.fail(2, "MYBOOKNotFoundBook");
            if (b.struct == null) return Req.ok(Json.o("book_id", b.id, "has_struct", 0, "struct_path", null, "media_list", new ArrayList<>()));
            JsonObject struct = b.struct.deepCopy();
            struct.addProperty("book_id", b.id);
            struct.addProperty("has_struct", 1);
            return Req.ok(struct);
        });
        api.put("MyBook.userGetMultipleOptkey", r -> {
            Db.User u = r.user();
            if (u == null) return Req.fail(-4, "MYBOOKInvalidToken");
            List<JsonObject> out = new ArrayList<>();
            List<Integer> ids = r.ints("book_id");
            if (ids.isEmpty()) ids = r.ints("book_id_list");
            for (int id : ids) {
                Db.Owned o = u.shelf.get(id);
                Db.Book b = r.db.books.get(id);
                if (o == null || o.deleted || o.cloud || b == null) continue;
                int[] range = o.sample ? Assets.sampleRange(b) : new int[]{1, b.units()};
                out.add(Json.o("book_id", id, "opt_key", Db.optKey(id), "page_count", range[1] - range[0] + 1,
                        "book_path", Assets.bookPath(b, o.sample), "alter_opt_key", null, "alter_page_count", -1,
                        "alter_book_path", null, "pdf_start", range[0], "pdf_end", range[1]));
            }
            return Req.ok(Json.o("book", out));
        });
        api.put("MyBook.userCheckSimilarInMyShelf", r -> {
            Db.User u = r.user();
            if (u == null) return Req.fail(-4, "MYBOOKInvalidToken");
            List<JsonObject> out = new ArrayList<>();
            for (int id : r.ints("book_id_list")) {
                Db.Book b = r.db.books.get(id);
                if (b == null) continue;
                List<JsonObject> similar = new ArrayList<>();
                for (Db.Owned o : u.shelf.values()) {
                    Db.Book ob = r.db.books.get(o.bookId);
                    if (ob == null || ob == b || o.sample || o.deleted) continue;
                    if (similar(b, ob)) {
                        similar.add(Json.o("book_id", ob.id, "book_name", ob.name, "book_publisher", r.db.publisherName(ob.publisherId),
                                "thumbnail_edition", 1, "book_thumbnail_path", ob.thumb()));
                    }
                }
                // Only books with a similar one on the shelf are listed (the cart reads each listed book's first similar one).
                if (!similar.isEmpty()) out.add(Json.o("book_id", id, "book_name", b.name, "similar_in_shelf", true, "user_similar_book_id_list", similar));
            }
            return Req.ok(Json.o("book_list", out));
        });
        api.put("MyBook.getMySubscriptionIssueLeft", r -> {
            Db.User u = r.user();
            if (u == null) return Req.fail(-4, "MYBOOKInvalidToken");
            int left = 0;
            for (JsonObject o : u.orders) {
                if (o.has("subs_id") && o.get("subs_id").getAsInt() == r.num("subs_id", 0)) left += o.get("issues_left").getAsInt();
            }
            return Req.ok(Json.o("subs_id", r.num("subs_id", 0), "issue_left", left));
        });
        // Wish list
        api.put("Users.userAddItemToWishList", r -> {
            Db.User u = r.user();
            if (u == null) return Req.fail(8, "Users_userAddItemToWishList_InvalidToken");
            return addWish(r, u, r.str("item_type", "book"), r.num("item_id", 0));
        });
        api.put("Users.userAddItemListToWishList", r -> {
            Db.User u = r.user();
            if (u == null) return Req.fail(8, "Users_userAddItemListToWishList_InvalidToken");
            if (r.arr("item_list").size() == 0) return Req.fail(5, "Users_userAddItemListToWishList_InvalidInputItemList");
            for (JsonElement e : r.arr("item_list")) {
                JsonObject it = e.getAsJsonObject();
                JsonObject res = addWish(r, u, it.has("item_type") ? it.get("item_type").getAsString() : "book",
                        it.has("item_id") ? it.get("item_id").getAsInt() : 0);
                if (!res.getAsJsonObject("status").get("success").getAsBoolean()) return res;
            }
            return Req.ok();
        });
        api.put("Users.userRemoveItemFromWishList", r -> {
            Db.User u = r.user();
            if (u == null) return Req.fail(8, "Users_userRemoveItemFromWishList_InvalidToken");
            String id = String.valueOf(r.num("item_id", 0));
            boolean removed = u.wish.removeIf(w -> w[1].equals(id));
            return removed ? Req.ok() : Req.fail(10, "Users_userRemoveItemFromWishList_NotFoundItem");
        });
        api.put("Users.userSearchItemsInWishList", r -> {
            Db.User u = r.user();
            if (u == null) return Req.fail(8, "Users_userSearchItemsInWishList_InvalidToken");
            List<JsonObject> items = new ArrayList<>();
            for (int i = u.wish.size() - 1; i >= 0; i--) {
                Db.Book b = r.db.books.get(Integer.parseInt(u.wish.get(i)[1]));
                if (b != null) items.add(Views.itemBook(r.db, b, u.wish.get(i)[0]));
            }
            int per = r.perPage("result_per_page", r.perPage("pageSize", 20));
            int page = r.page(r.d.has("page_no") ? "page_no" : "page");
            return Req.ok(Json.o("count", items.size(), "item_list", Catalogue.page(items, page, per)));
        });
        api.put("Users.userGetItemIdinWishList", r -> {
            Db.User u = r.user();
            if (u == null) return Req.fail(8, "Users_userGetItemIdinWishList_InvalidToken");
            List<Integer> ids = new ArrayList<>();
            for (String[] w : u.wish) ids.add(Integer.parseInt(w[1]));
            return Req.ok(Json.o("count", ids.size(), "item_id_list", ids, "wish_list", ids));
        });
        // Follows
        api.put("Store.userAddFollowList", r -> {
            Db.User u = r.user();
            if (u == null) return r.badToken();
            String type = r.str("type", ""), id = r.str("id", "");
            if (!valid(type) || id.isEmpty()) return Req.fail(2, "Store_userAddFollowList_InvalidInput");
            Set<String> set = u.follows.computeIfAbsent(type, k -> new LinkedHashSet<>());
            if (!set.add(id)) return Req.fail(3, "Store_userAddFollowList_AlreadyFollowList");
            return Req.ok();
        });
        api.put("Store.userDeleteFollowList", r -> {
            Db.User u = r.user();
            if (u == null) return r.badToken();
            Set<String> set = u.follows.get(r.str("type", ""));
            if (set == null || !set.remove(r.str("id", ""))) return Req.fail(4, "Store_userDeleteFollowList_NotFoundFollowList");
            return Req.ok();
        });
        api.put("Store.userGetWishAndFollowList", r -> {
            Db.User u = r.user();
            if (u == null) return r.badToken();
            List<Integer> wish = new ArrayList<>();
            for (String[] w : u.wish) wish.add(Integer.parseInt(w[1]));
            return Req.ok(Json.o("follow_author_list", follows(r.db, u, "author"), "follow_category_list", follows(r.db, u, "category"),
                    "follow_publisher_list", follows(r.db, u, "publisher"), "follow_series_list", follows(r.db, u, "series"),
                    "wish_list", wish));
        });
        api.put("Store.userGetFollowList", r -> {
            Db.User u = r.user();
            if (u == null) return r.badToken();
            return Req.ok(Json.o("category_list", follows(r.db, u, "category"), "publisher_list", follows(r.db, u, "publisher"),
                    "author_list", follows(r.db, u, "author"), "category_group_list", follows(r.db, u, "category_group"),
                    "series_list", follows(r.db, u, "series")));
        });
        api.put("Store.userGetFollowBooks", r -> {
            Db.User u = r.user();
            if (u == null) return r.badToken();
            boolean any = false;
            for (Set<String> s : u.follows.values()) any |= !s.isEmpty();
            if (!any) return Req.fail(11, "Store_userGetFollowBooks_NotFoundFollowList");
            List<Db.Book> books = new ArrayList<>();
            for (Db.Book b : Catalogue.select(r.db, "all", "new", null, u)) if (followed(r.db, u, b) && !u.owns(b.id)) books.add(b);
            int from = Math.max(0, r.num("item_no", 0));
            List<Db.Book> slice = books.subList(Math.min(from, books.size()), Math.min(books.size(), from + PAGE));
            return Req.ok(Json.o("count", books.size(), "books", Catalogue.cacheBooks(r.db, slice)));
        });
        // Collections
        api.put("Collection.userSyncMyCollections2", r -> {
            Db.User u = r.user();
            if (u == null) return r.badToken();
            return Req.ok(collections(u, r.str("version", "")));
        });
        api.put("Collection.updateCollections", Shelf::updateCollections);
    }

    // ---- shelf sync ---------------------------------------------------------------------------

    /** Books changed since the client's version, a page at a time; version 0 is a full sync. */
    private static JsonObject sync(Req r) {
        Db.User u = r.user();
        if (u == null) return Req.fail(51, "MYBOOKInvalidToken");
        int since = r.num("version", 0);
        List<String> types = Catalogue.contentTypes(r);
        boolean withCloud = r.num("show_books_in_cloud", 0) == 1;
        List<Db.Owned> changed = new ArrayList<>();
        for (Db.Owned o : u.shelf.values()) {
            Db.Book b = r.db.books.get(o.bookId);
            if (b == null || o.version <= since) continue;
            if (!types.isEmpty() && !types.contains(b.audio() ? "audio" : "book")) continue;
            changed.add(o);
        }
        int pageNo = r.page("page_no");
        List<Db.Owned> slice = Catalogue.page(changed, pageNo, PAGE);
        List<JsonObject> inShelf = new ArrayList<>(), inCloud = new ArrayList<>();
        List<Integer> deleted = new ArrayList<>(), toCloud = new ArrayList<>();
        for (Db.Owned o : slice) {
            Db.Book b = r.db.books.get(o.bookId);
            if (o.deleted) deleted.add(o.bookId);
            else if (o.cloud) {
                toCloud.add(o.bookId);
                if (withCloud) inCloud.add(cloudBook(r.db, b, o));
            } else inShelf.add(syncBook(r.db, b, o));
        }
        JsonObject v = r.db.seed.getAsJsonObject("app_version");
        List<JsonObject> bundles = Personal.Bundles.mine(u);
        return Req.ok(Json.o("update", !changed.isEmpty(), "latest_app_ver", v.get("latest"), "max_latest_app_ver", v.get("latest"),
                "and_eink_latest_app_ver", v.get("latest"), "win_latest_app_ver", v.get("latest"),
                "bundle_type", bundles.isEmpty() ? null : bundles.get(0).get("bundle_type"), "bundle_type_list", bundles,
                "server_datetime", Json.now(), "server_verifycode", Db.md5(u.username + u.version).substring(0, 8),
                "version", u.version, "version_type", since == 0 ? "full" : "incremental",
                "has_next_page", pageNo * PAGE < changed.size(), "result_per_page", PAGE,
                "books_in_shelf", inShelf, "books_deleted", deleted, "books_moved_to_cloud", toCloud, "books_in_cloud", inCloud));
    }

    /** SyncBookData: a shelf entry with its file facts and reading position. */
    static JsonObject syncBook(Db db, Db.Book b, Db.Owned o) {
        int[] range = o.sample ? Assets.sampleRange(b) : new int[]{1, b.units()};
        JsonObject s = Json.o(
                "book_id", b.id, "book_id_offset", 0, "book_name", b.name, "book_author", b.author,
                "publisher_id", b.publisherId, "publisher_name", db.publisherName(b.publisherId),
                "category_id", b.categoryId, "category_name", db.categoryName(b.categoryId),
                "book_thumbnail_path", b.thumb(), "thumbnail_edition", 1, "book_related", Catalogue.relatedIds(db, b),
                "book_related_score", "", "subs_id", b.subsId == 0 ? null : String.valueOf(b.subsId),
                "subs_name", b.subsId == 0 ? null : Views.subsName(db, b.subsId),
                "series_id", b.seriesId, "series_name", db.seriesName(b.seriesId), "series_issue_id", b.issue,
                "parent_package_book_id", 0, "buy_date", o.buyDate, "borrow_expired_date", "", "expire_type", o.expireType,
                "create_date", b.release, "toc_ver", 1, "allow_capture", false, "pdf_start", range[0], "pdf_end", range[1],
                "mark_as_finish", false, "content_type", b.content, "is_sample", o.sample, "has_struct", b.struct != null,
                "invert_read_direction", 0, "alter_is_available", false,
                "book_file_size", Assets.bookFile(db, b, false).length, "book_file_count", b.units(),
                "sample_file_size", Assets.bookFile(db, b, true).length, "sample_file_count", range[1] - range[0] + 1,
                "book_edition", 1, "pack_size", b.packSize(), "file_type", b.format,
                "page_count", o.sample ? range[1] - range[0] + 1 : b.units(), "epub_chapter_count", "mpub".equals(b.format) ? b.units() : 0,
                "audio_chapter_list", b.audio() ? Views.chapters(b) : null);
        Json.merge(s, position(o));
        return s;
    }

    static JsonObject position(Db.Owned o) {
        String read = Json.iso(o.readDate);
        return Json.o("current_page_pdf", o.pagePdf, "reading_pdf_date", read, "current_chapter_epub", o.chapterEpub,
                "current_position_epub", o.positionEpub, "reading_epub_date", read,
                "current_chapter_audio", o.chapterAudio, "current_sec_audio", o.secAudio, "reading_audio_datetime", read);
    }

    static JsonObject cloudBook(Db db, Db.Book b, Db.Owned o) {
        JsonObject c = Json.o("book_id", b.id, "book_name", b.name, "book_author", b.author, "publisher_id", b.publisherId,
                "publisher_name", db.publisherName(b.publisherId), "category_id", b.categoryId, "book_thumbnail_path", b.thumb(),
                "thumbnail_edition", 1, "book_baht_price", b.price, "book_t1c_price", b.t1c(), "book_dollar_price", b.dollar(),
                "subs_id", b.subsId == 0 ? null : String.valueOf(b.subsId), "subs_name", b.subsId == 0 ? null : Views.subsName(db, b.subsId),
                "series_id", b.seriesId, "series_name", db.seriesName(b.seriesId), "series_issue_id", b.issue,
                "content_type", b.content, "buy_date", Json.iso(o.buyDate));
        Json.merge(c, position(o));
        return c;
    }

    private static JsonObject setPosition(Req r) {
        Db.User u = r.user();
        if (u == null) return Req.fail(-4, "MYBOOKInvalidToken");
        Db.Owned o = u.shelf.get(r.num("book_id", 0));
        if (o == null || o.deleted) return Req.fail(2, "MYBOOKNotFoundBook");
        if (r.intOrNull("current_page_pdf") != null) o.pagePdf = r.num("current_page_pdf", 0);
        if (r.intOrNull("current_chapter_epub") != null) o.chapterEpub = r.num("current_chapter_epub", 0);
        if (r.intOrNull("current_position_epub") != null) o.positionEpub = r.num("current_position_epub", 0);
        if (r.intOrNull("current_chapter_audio") != null) o.chapterAudio = r.num("current_chapter_audio", 0);
        if (r.intOrNull("current_sec_audio") != null) o.secAudio = r.num("current_sec_audio", 0);
        o.readDate = Json.now();
        u.touch(o);
        return Req.ok();
    }

    // ---- downloads ----------------------------------------------------------------------------

    /** BookDownloadStartMeb: a flat answer with the file location, layout and the book's opt-key. */
    private static JsonObject downloadStart(Req r) {
        Db.User u = r.user();
        if (u == null) return Req.fail(-4, "MYBOOKInvalidToken");
        Db.Book b = r.db.books.get(r.num("book_id", 0));
        Db.Owned o = b == null ? null : u.shelf.get(b.id);
        // a book in My cloud is restored to the shelf before it downloads again
        if (o == null || o.deleted || o.cloud) return Req.fail(2, "MYBOOKNotFoundBook");
        int[] range = o.sample ? Assets.sampleRange(b) : new int[]{1, b.units()};
        int duration = 0;
        for (int s : b.seconds) duration += s;
        JsonObject out = Req.ok();
        JsonObject f = Json.o("book_id", b.id, "page_count", range[1] - range[0] + 1, "opt_key", Db.optKey(b.id),
                "book_path", Assets.bookPath(b, o.sample), "pack_size", b.packSize(), "file_type", b.format, "content_type", b.content,
                "book_name", b.name, "book_author", b.author, "publisher_id", b.publisherId, "category_id", b.categoryId,
                "book_file_size", Assets.bookFile(r.db, b, false).length, "book_file_count", b.units(),
                "sample_file_size", Assets.bookFile(r.db, b, true).length, "sample_file_count", range[1] - range[0] + 1,
                "book_edition", 1, "buy_date", o.buyDate, "book_thumbnail_path", b.thumb(), "book_related", Catalogue.relatedIds(r.db, b),
                "book_related_score", "", "subs_id", b.subsId, "has_struct", b.struct != null ? 1 : 0, "book_id_offset", 0, "invert_read_direction", 0,
                "borrow_expired_date", "", "expire_type", o.expireType, "create_date", b.release, "toc_ver", 1,
                "series_id", b.seriesId, "public_ip_address", "127.0.0.1", "server_datetime", Json.now(),
                "epub_chapter_count", "mpub".equals(b.format) ? b.units() : 0, "audio_duration", duration,
                "audio_chapter_list", b.audio() ? Views.chapters(b) : null, "alter_is_available", 0, "alter_page_count", -1,
                "is_sample", Json.flag(o.sample));
        Json.merge(out, f);
        Json.merge(out, position(o));
        return out;
    }

    // ---- my cloud -----------------------------------------------------------------------------

    private static JsonObject myCloud(Req r) {
        Db.User u = r.user();
        if (u == null) return Req.fail(-4, "MYBOOKInvalidToken");
        String filterType = r.str("filter_type", "all"), value = r.str("filter_value", "");
        List<List<Db.Owned>> titles = new ArrayList<>();
        Map<Integer, List<Db.Owned>> bySeries = new java.util.LinkedHashMap<>();
        int total = 0;
        for (Db.Owned o : u.shelf.values()) {
            Db.Book b = r.db.books.get(o.bookId);
            if (b == null || !o.cloud || o.deleted) continue;
            if ("free".equals(filterType) && !b.free() || "paid".equals(filterType) && b.free()) continue;
            if ("keyword".equals(filterType) && !b.name.toLowerCase().contains(value.toLowerCase())) continue;
            total++;
            if (b.seriesId != 0) bySeries.computeIfAbsent(b.seriesId, k -> { List<Db.Owned> l = new ArrayList<>(); titles.add(l); return l; }).add(o);
            else titles.add(new ArrayList<>(List.of(o)));
        }
        if (titles.isEmpty()) return Req.fail(11, "MyBook_userSearchMyCloud_NotFound");
        List<JsonObject> out = new ArrayList<>();
        int from = Math.max(0, r.num("item_no", 0));
        for (List<Db.Owned> t : titles.subList(Math.min(from, titles.size()), Math.min(titles.size(), from + r.perPage("result_per_page", PAGE)))) {
            Db.Book first = r.db.books.get(t.get(0).bookId);
            List<JsonObject> books = new ArrayList<>();
            for (Db.Owned o : t) books.add(cloudBook(r.db, r.db.books.get(o.bookId), o));
            out.add(Json.o("book_list", books, "series_id", first.seriesId == 0 ? null : first.seriesId,
                    "series_name", first.seriesId == 0 ? null : r.db.seriesName(first.seriesId), "subs_id", null, "subs_name", null));
        }
        return Req.ok(Json.o("count", titles.size(), "total_book_count", total, "title_list", out));
    }

    private static JsonObject archive(Req r, List<Integer> ids, boolean allFree) {
        Db.User u = r.user();
        if (u == null) return Req.fail(-4, "MYBOOKInvalidToken");
        int moved = 0;
        for (Db.Owned o : u.shelf.values()) {
            Db.Book b = r.db.books.get(o.bookId);
            if (b == null || !o.cloud || o.deleted) continue;
            if (allFree ? b.free() : ids.contains(o.bookId)) {
                o.deleted = true;
                u.touch(o);
                moved++;
            }
        }
        return moved == 0 && !allFree ? Req.fail(11, "MyBook_" + r.method + "_NotFoundBook") : Req.ok();
    }

    // ---- wish list and follows ----------------------------------------------------------------

    static boolean inWish(Db.User u, int bookId) {
        for (String[] w : u.wish) if (w[1].equals(String.valueOf(bookId))) return true;
        return false;
    }

    private static JsonObject addWish(Req r, Db.User u, String type, int id) {
        if (id <= 0) return Req.fail(6, r.api + "_" + r.method + "_InvalidInputItemId");
        if (!"book".equals(type) && !"subscription".equals(type)) return Req.fail(7, r.api + "_" + r.method + "_InvalidItemType");
        if (!r.db.books.containsKey(id)) return Req.fail(6, r.api + "_" + r.method + "_InvalidInputItemId");
        if (!inWish(u, id)) u.wish.add(new String[]{type, String.valueOf(id)});
        return Req.ok();
    }

    static boolean valid(String type) {
        for (String t : FOLLOW_TYPES) if (t.equals(type)) return true;
        return false;
    }

    static List<JsonObject> follows(Db db, Db.User u, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : u.follows.getOrDefault(type, new LinkedHashSet<>())) {
            switch (type) {
                case "author": out.add(Json.o("author_name", id)); break;
                case "category": out.add(Json.o("category_id", Integer.valueOf(id), "category_name", db.categoryName(Integer.parseInt(id)))); break;
                case "publisher": out.add(Json.o("user_id_publisher", Integer.valueOf(id), "publisher_id", Integer.valueOf(id),
                        "publisher_name", db.publisherName(Integer.parseInt(id)))); break;
                case "series": out.add(Json.o("series_id", Integer.valueOf(id), "series_name", db.seriesName(Integer.parseInt(id)))); break;
                default:
                    JsonObject g = db.find("category_groups", Integer.parseInt(id));
                    out.add(Json.o("category_group_id", Integer.valueOf(id), "category_group_name", g == null ? "" : g.get("name")));
            }
        }
        return out;
    }

    static boolean followed(Db db, Db.User u, Db.Book b) {
        Set<String> none = new LinkedHashSet<>();
        return u.follows.getOrDefault("author", none).contains(b.author)
                || u.follows.getOrDefault("category", none).contains(String.valueOf(b.categoryId))
                || u.follows.getOrDefault("publisher", none).contains(String.valueOf(b.publisherId))
                || b.seriesId != 0 && u.follows.getOrDefault("series", none).contains(String.valueOf(b.seriesId))
                || u.follows.getOrDefault("category_group", none).contains(String.valueOf(db.categoryGroup(b.categoryId)));
    }

    static boolean similar(Db.Book a, Db.Book b) {
        return a.author.equals(b.author) && (a.seriesId != 0 && a.seriesId == b.seriesId && a.issue == b.issue
                || a.audio() != b.audio() && a.categoryId == b.categoryId);
    }

    // ---- collections --------------------------------------------------------------------------

    /** The user's collections (SyncCollectionData / UpdateCollectionData); is_update when the client's version is older. */
    static JsonObject collections(Db.User u, String clientVersion) {
        List<JsonObject> list = new ArrayList<>(), sequence = new ArrayList<>();
        List<Integer> deleted = new ArrayList<>();
        int seq = 0;
        for (Db.Coll c : u.collections) {
            if (c.deleted) {
                deleted.add(c.id);
                continue;
            }
            seq++;
            list.add(Json.o("collection_id", c.id, "client_collection_id", c.key == null ? null : Integer.valueOf(c.key),
                    "collection_name", c.name, "sequence_no", seq, "item_list", c.books, "book_id_list", c.books,
                    "edit_date", Json.iso(c.updated)));
            sequence.add(Json.o("collection_id", c.id, "sequence_no", seq));
        }
        boolean changed = !String.valueOf(u.collVersion).equals(clientVersion);
        return Json.o("version", String.valueOf(u.collVersion), "is_update", changed, "isUpdate", changed, "collections", list,
                "collection_list", list, "collection_sequence_no_list", sequence, "delete_collection_list", deleted, "count", list.size());
    }

    private static JsonObject updateCollections(Req r) {
        Db.User u = r.user();
        if (u == null) return r.badToken();
        List<JsonObject> created = new ArrayList<>();
        for (JsonElement e : r.arr("create_collection_list")) {
            JsonObject c = e.getAsJsonObject();
            Db.Coll coll = new Db.Coll();
            coll.id = r.db.nextId++;
            coll.key = c.has("client_collection_id") && !c.get("client_collection_id").isJsonNull() ? c.get("client_collection_id").getAsString() : null;
            coll.name = c.get("collection_name").getAsString();
            coll.books = ids(c);
            u.collections.add(coll);
            created.add(Json.o("collection_id", coll.id, "client_collection_id", coll.key == null ? null : Integer.valueOf(coll.key)));
        }
        for (JsonElement e : r.arr("update_collection_list")) {
            JsonObject c = e.getAsJsonObject();
            for (Db.Coll coll : u.collections) {
                if (coll.id == c.get("collection_id").getAsInt()) {
                    coll.name = c.get("collection_name").getAsString();
                    coll.books = ids(c);
                    coll.updated = Json.now();
                }
            }
        }
        List<Integer> delete = r.ints("delete_collection_list");
        for (Db.Coll coll : u.collections) if (delete.contains(coll.id)) coll.deleted = true;
        List<Db.Coll> ordered = new ArrayList<>(u.collections);
        for (JsonElement e : r.arr("collection_sequence_no_list")) {
            JsonObject s = e.getAsJsonObject();
            int id = s.has("collection_id") ? s.get("collection_id").getAsInt() : 0;
            int seq = s.has("sequence_no") ? s.get("sequence_no").getAsInt() : 0;
            for (Iterator<Db.Coll> it = ordered.iterator(); it.hasNext(); ) {
                Db.Coll c = it.next();
                if (c.id == id) {
                    it.remove();
                    ordered.add(Math.max(0, Math.min(ordered.size(), seq - 1)), c);
                    break;
                }
            }
        }
        u.collections.clear();
        u.collections.addAll(ordered);
        u.collVersion++;
        JsonObject data = collections(u, r.str("version", ""));
        data.add("create_collection_list", Json.el(created));
        return Req.ok(data);
    }

    private static List<Integer> ids(JsonObject c) {
        List<Integer> out = new ArrayList<>();
        if (c.has("book_id_list") && c.get("book_id_list").isJsonArray()) for (JsonElement e : c.getAsJsonArray("book_id_list")) out.add(e.getAsInt());
        return out;
    }
}
