// Stand-in for the store's servers (not available): the catalogue. Store pages (banners, cached shelves,
// categories, series, grouped books, details, related books, TOC, thumbnails), search and autocomplete,
// genre tags, campaigns and promotions, personalised shortcuts and interests, bundles, themes and the
// review server's comments, all computed from catalogue.json and what users did.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Maps store, search, genre-tag and promotion method names to handlers that build JSON replies
 * from the in-memory Db. register fills the dispatch table it is given, and each handler reads its
 * arguments through Req and answers with Req.ok or Req.fail. Shelf handlers go through select,
 * which filters books with inValue, inContent and a condition string and then orders them. Keyword
 * lookups go through search, and page cuts any list into 1-based pages. Some handlers reuse
 * others: getAdBanner reshapes the banners reply, and userGetCachePromotion calls whatever handler
 * is registered under the newer name.
 */
final class Catalogue {
    private Catalogue() {
    }

    /**
     * One handler can serve several method names where the app calls both an old and a new form;
     * for example, detail answers both getBookDetails2 and getBookDetailsApp, and cacheBooks
     * answers both the book call and the magazine call.
     */
    static void register(Map<String, StandInServer.Handler> api) {
        api.put("Store.getAdBanner2", Catalogue::banners);
        // The older banner call keeps only the normal banners: it takes the data object of the
        // banners reply and moves its count and banner_normal list to the top level as count and
        // object.
        api.put("Store.getAdBanner", r -> {
            JsonObject all = banners(r).getAsJsonObject("data");
            JsonObject out = Req.ok();
            out.add("count", all.get("count"));
            out.add("object", all.get("banner_normal"));
            return out;
        });
        api.put("Store.getBookThumbnailPath", r -> {
            List<JsonObject> books = new ArrayList<>();
            // Unknown ids are skipped without an error, so the reply can list fewer books than
            // were asked for.
            for (int id : r.ints("book_id_list")) {
                Db.Book b = r.db.books.get(id);
                if (b != null) books.add(Json.o("book_id", id, "book_thumbnail_path", b.thumb(), "thumbnail_edition", 1));
            }
            return Req.ok(Json.o("books", books));
        });
        api.put("Store.getCategoriesPageAll", Catalogue::categories);
        api.put("Store.userSearchCategoryGroups", r -> {
            // Each group lists its categories' ids joined by commas, for example "3,4,9"; a group
            // with no categories gets an empty string.
            List<JsonObject> groups = new ArrayList<>();
            for (JsonObject g : r.db.list("category_groups")) {
                List<String> ids = new ArrayList<>();
                for (JsonObject c : r.db.list("categories")) {
                    if (c.get("group").getAsInt() == g.get("id").getAsInt()) ids.add(c.get("id").getAsString());
                }
                groups.add(Json.o("category_group_id", g.get("id"), "category_group_name", g.get("name"),
                        "category_id_list", String.join(",", ids), "is_show", 1));
            }
            return Req.ok(Json.o("count", groups.size(), "category_group_list", groups));
        });
        api.put("Store.userGetCacheBooks", Catalogue::cacheBooks);
        api.put("Store.userGetCacheMagazine", Catalogue::cacheBooks);
        api.put("Store.userGetCacheBooks2", Catalogue::cacheBooks2);
        api.put("Store.userGetCacheFeatureCategory", Catalogue::featureCategory);
        api.put("Store.userGetMultipleCache", Catalogue::multipleCache);
        api.put("Store.userGetGroupedBooks", Catalogue::groupedBooks);
        api.put("Store.userGetSeriesPage2", Catalogue::seriesPage);
        api.put("Store.getBookDetails2", Catalogue::detail);
        api.put("Store.getBookDetailsApp", Catalogue::detail);
        api.put("Store.userGetBooksRelated", Catalogue::related);
        api.put("Store.userGetBookToc", r -> {
            Db.Book b = r.db.books.get(r.num("book_id", 0));
            if (b == null) return Req.fail(2, "Store_userGetBookToc_NotFoundBook");
            // The toc text has one line per entry, such as "1. Prologue", built from the same list
            // that is returned as chapters; trim removes the final newline.
            StringBuilder toc = new StringBuilder();
            List<JsonObject> chapters = toc(b);
            for (JsonObject c : chapters) toc.append(c.get("order").getAsInt()).append(". ").append(c.get("name").getAsString()).append('\n');
            return Req.ok(Json.o("toc", toc.toString().trim(), "toc_ver", 1, "chapters", chapters));
        });
        api.put("Books.userGetEpubChapter", r -> {
            Db.Book b = r.db.books.get(r.num("book_id", 0));
            if (r.intOrNull("book_id") == null) return Req.fail(1, "Books_userGetEpubChapter_InvalidInputBookId");
            if (b == null) return Req.fail(2, "Books_userGetEpubChapter_NotFoundBook");
            // Only books in the mpub format are served chapter lists here; any other format fails
            // with code 3.
            if (!"mpub".equals(b.format)) return Req.fail(3, "Books_userGetEpubChapter_NotEPub");
            return Req.ok(Json.o("chapters", toc(b)));
        });
        api.put("Store.userGetLatestAutoUpdateAppVer", r -> {
            JsonObject v = r.db.seed.getAsJsonObject("app_version");
            // The fields are copied from the seed's app_version object, and latest fills both the
            // auto-update version and the latest app version.
            return Req.ok(Json.o("and_eink_min_sdk", v.get("min_sdk"), "and_eink_auto_update_app_ver", v.get("latest"),
                    "and_eink_auto_update_app_url", v.get("update_url"), "and_latest_app_ver", v.get("latest")));
        });
        api.put("Store.getSubscriptionDetailsApp", r -> {
            // item_id takes precedence over subs_id. If the id names a book, that book's subsId is
            // looked up; otherwise the id itself is treated as a subscription id. For example,
            // book 12 with subsId 4 answers with subscription 4.
            int id = r.num("item_id", r.num("subs_id", 0));
            Db.Book b = r.db.books.get(id);
            JsonObject subs = r.db.find("subscriptions", b != null ? b.subsId : id);
            if (subs == null) return Req.fail(2, "Store_getSubscriptionDetailsApp_NotFoundSubscription");
            JsonObject out = Req.ok();
            out.add("subscription", Json.o("subs_id", subs.get("id"), "subs_name", subs.get("name"), "adult_only", 0,
                    "packages", Views.packages(subs)));
            return out;
        });
        api.put("Store.userSearchBooks2", Catalogue::searchBooks);
        // Looks books up by id without any store filter. The promotion fields are null for a book
        // with no promotion, and unpromoted is set from the same test.
        api.put("Store.userSearchBooksIgnorStore", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (int id : r.ints("book_id_list")) {
                Db.Book b = r.db.books.get(id);
                if (b == null) continue;
                JsonObject promo = r.db.promotionFor(id);
                out.add(Json.o("book_id", id, "book_name", b.name, "adult", Json.flag(b.adult), "book_baht_price", b.price,
                        "book_dollar_price", b.dollar(), "book_cover_price", b.coverPrice, "book_thumbnail_path", b.thumb(),
                        "thumbnail_edition", 1, "unpromoted", Json.flag(promo == null),
                        "quota_max_order_success", promo == null ? null : promo.get("quota"),
                        "quota_used_order_success", promo == null ? null : 0,
                        "promotion_price_baht", promo == null ? null : promo.get("price"),
                        "original_price_baht", promo == null ? null : b.price));
            }
            // count is the number of books found, not the size of the returned page; pages hold
            // 100 books unless the caller asks otherwise.
            return Req.ok(Json.o("count", out.size(), "books", page(out, r.page("page_no"), r.perPage("result_per_page", 100))));
        });
        api.put("Store.userSearchItems", r -> {
            JsonObject f = r.obj("filter");
            // Runs the same search as userSearchBooks2 but without the price range or sort, and an
            // empty result gives count 0 instead of a failure.
            List<Db.Book> found = search(r.db, f.has("value") ? f.get("value").getAsString() : "", f.has("type") ? f.get("type").getAsString() : "all",
                    r.str("price", "all"), r.ints("category_id_list"), contentTypes(r));
            List<JsonObject> items = new ArrayList<>();
            for (Db.Book b : page(found, r.page("page_no"), r.perPage("result_per_page", 20))) items.add(Views.searchItem(r.db, b));
            return Req.ok(Json.o("result_type", "book", "count", found.size(), "items", items));
        });
        api.put("Store.userGetInterestCategory", r -> {
            Db.User u = r.user();
            if (u == null) return r.badToken();
            List<String> ids = new ArrayList<>();
            // Interest category ids are returned as strings.
            for (int c : u.interests) ids.add(String.valueOf(c));
            JsonObject out = Req.ok();
            out.add("category_list", Json.el(ids));
            return out;
        });
        api.put("Search.userSearchAutoCompleteBookBySearchService", r -> {
            // The reported time is in seconds, as a fraction, measured with nanoTime around the
            // scan.
            long t0 = System.nanoTime();
            String kw = r.str("keyword", "").trim().toLowerCase(Locale.ROOT);
            List<String> fields = new ArrayList<>();
            for (JsonElement e : r.arr("search_field_list")) fields.add(e.getAsString());
            // A LinkedHashSet keeps the order in which names are first seen and drops repeats, so
            // an author with many matching books appears once.
            Set<String> names = new LinkedHashSet<>();
            for (Db.Book b : r.db.books.values()) {
                // An empty keyword ends the loop at once, so the reply has no names rather than
                // every name.
                if (kw.isEmpty()) break;
                // An empty search_field_list searches all three fields: title, author and
                // publisher.
                boolean all = fields.isEmpty();
                if ((all || fields.contains("book_name")) && b.name.toLowerCase(Locale.ROOT).contains(kw)) names.add(b.name);
                if ((all || fields.contains("book_author")) && b.author.toLowerCase(Locale.ROOT).contains(kw)) names.add(b.author);
                String pub = r.db.publisherName(b.publisherId);
                if ((all || fields.contains("publisher_writer")) && pub.toLowerCase(Locale.ROOT).contains(kw)) names.add(pub);
            }
            List<String> list = page(new ArrayList<>(names), r.page("page_no"), r.perPage("result_per_page", 10));
            // count is the number of distinct names before paging; pages hold 10 names by default.
            return Req.ok(Json.o("count", names.size(), "time", (System.nanoTime() - t0) / 1e9, "books", list));
        });
        // Genre tags
        api.put("GenreTags.userSearchBookByGenreTags", Catalogue::booksByTags);
        api.put("GenreTags.userSearchGenreTags", Catalogue::searchTags);
        api.put("GenreTags.userGetGenreTagsByBookId", r -> {
            // item_id takes precedence over book_id.
            Db.Book b = r.db.books.get(r.num("item_id", r.num("book_id", 0)));
            if (b == null) return Req.fail(2, "GenreTags_userGetGenreTagsByBookId_NotFoundItem");
            return Req.ok(Json.o("tag_list", tagsOf(r.db, b)));
        });
        api.put("GenreTags.userAssignGenreTags", r -> {
            Db.User u = r.user();
            if (u == null) return r.badToken();
            int id = r.num("item_id", r.num("book_id", 0));
            // Only books the user owns can be tagged.
            if (!u.owns(id)) return Req.fail(3, "GenreTags_userAssignGenreTags_NotFoundBookInShelf");
            List<Integer> tags = new ArrayList<>();
            // Tag ids missing from genre_tags are dropped without an error. The user's list for
            // the book is replaced, not merged, so an empty tag_id_list clears it.
            for (int t : r.ints("tag_id_list")) if (r.db.find("genre_tags", t) != null) tags.add(t);
            u.tagged.put(id, tags);
            return Req.ok();
        });
        api.put("GenreTags.userSearchAssignedGenreTagByUser", r -> {
            Db.User u = r.user();
            if (u == null) return r.badToken();
            Integer only = r.intOrNull("book_id");
            List<JsonObject> list = new ArrayList<>();
            for (Map.Entry<Integer, List<Integer>> e : u.tagged.entrySet()) {
                Db.Book b = r.db.books.get(e.getKey());
                // Books with an empty tag list are skipped. When book_id is given, every other
                // book is skipped too.
                if (b == null || e.getValue().isEmpty() || only != null && only != b.id) continue;
                List<JsonObject> tags = new ArrayList<>();
                for (int t : e.getValue()) tags.add(Json.o("tag_id", t, "tag_name", r.db.tagName(t)));
                list.add(Json.o("book_id", b.id, "category_id", b.categoryId, "book_name", b.name, "tag_list", tags));
            }
            return Req.ok(Json.o("count", list.size(), "assigned_list", page(list, r.page("page_no"), r.perPage("result_per_page", 20))));
        });
        api.put("GenreTags.userSearchNotAssigneGenreTagsBookList", r -> {
            Db.User u = r.user();
            if (u == null) return r.badToken();
            List<JsonObject> list = new ArrayList<>();
            for (Db.Owned o : u.shelf.values()) {
                Db.Book b = r.db.books.get(o.bookId);
                // Lists shelf books that are not samples, not deleted and not yet tagged; a book
                // whose stored tag list is empty counts as untagged.
                if (b == null || o.sample || o.deleted || u.tagged.containsKey(o.bookId) && !u.tagged.get(o.bookId).isEmpty()) continue;
                list.add(Json.o("book_id", b.id, "book_name", b.name, "category_id", b.categoryId, "series_id", b.seriesId,
                        "buy_date", o.buyDate));
            }
            return Req.ok(Json.o("count", list.size(), "books", page(list, r.page("page_no"), r.perPage("result_per_page", 20))));
        });
        // Campaigns and promotions
        api.put("Campaigns.userGetCampaignPromotion", r -> {
            JsonObject c = r.db.find("campaigns", r.num("campaign_id", 0));
            // An unknown campaign fails with code 6.
            if (c == null) return Req.fail(6, "Campaigns_userGetCampaignPromotion_NotFoundCampaign");
            List<JsonObject> promos = new ArrayList<>();
            for (JsonElement p : c.getAsJsonArray("promotions")) promos.add(Views.promotion(r.db, c, p.getAsJsonObject()));
            // The converted start and end fill both the date fields and the datetime fields.
            String start = Json.iso(c.get("start").getAsString()), end = Json.iso(c.get("end").getAsString());
            return Req.ok(Json.o("campaign_id", c.get("id"), "campaign_name", c.get("name"),
                    "campaign_start_date", start, "campaign_end_date", end, "campaign_start_datetime", start, "campaign_end_datetime", end,
                    "image_path", c.get("image"), "server_datetime", Json.isoNow(), "count", promos.size(),
                    "promotion_list", page(promos, r.page("page_no"), r.perPage("result_per_page", 20)), "version", "1"));
        });
        api.put("MebPromotion.userGetCachePromotion2", r -> {
            // The sort keys are empty, so paging goes only by target_page_no.
            List<JsonObject> promos = allPromotions(r.db);
            int per = r.perPage("result_per_page", 20);
            return Req.ok(Json.o("server_datetime", Json.isoNow(), "first_sort_key", "", "last_sort_key", "",
                    "result_per_page", per, "promotion_list", page(promos, r.page("target_page_no"), per), "version", "1"));
        });
        // The old method name is served by the handler registered under the newer name, looked up
        // at call time through API_GET.
        api.put("MebPromotion.userGetCachePromotion", r -> API_GET(r, "MebPromotion.userGetCachePromotion2"));
        api.put("MebPromotion.userCheckPromotion", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (int id : r.ints("book_id_list")) {
                Db.Book b = r.db.books.get(id);
                JsonObject p = r.db.promotionFor(id);
                if (b == null || p == null) continue;
                // The dollar price is the baht price divided by 33 and rounded to two decimals: 99
                // baht gives 3.0, and 100 baht gives 3.03.
                list.add(Json.o("book_id", id, "quota_max_order_success", p.get("quota"), "quota_used_order_success", 0,
                        "promotion_price_baht", p.get("price").getAsDouble(), "promotion_price_dollar", Math.round(p.get("price").getAsDouble() / 33.0 * 100) / 100.0,
                        "original_price_baht", b.price, "original_price_dollar", b.dollar()));
            }
            return Req.ok(Json.o("promotion_list_by_book_id", list));
        });
        api.put("Cache.userGetCacheArticle", r -> {
            // Articles come from the news list. Each thumbnail path is built from the news id, and
            // create_date is the time of the request.
            List<JsonObject> articles = new ArrayList<>();
            for (JsonObject n : r.db.list("news")) {
                articles.add(Json.o("article_id", n.get("id"), "article_title", n.get("header"), "article_detail", n.get("message"),
                        "article_thumbnail_path", "https://newsfeed.cdn.example/newsfeed/images/" + n.get("id").getAsInt() + "/",
                        "thumbnail_edition", 1, "create_date", Json.now()));
            }
            return Req.ok(Json.o("count", articles.size(), "page_count", 1, "article_list", articles));
        });
        Personal.register(api);
        Personal.Bundles.register(api);
        Comments.register(api);
    }

    /**
     * Looks the key up in StandInServer.API and runs that handler on the same request, so its
     * reply is returned unchanged.
     */
    private static JsonObject API_GET(Req r, String key) throws Exception {
        return StandInServer.API.get(key).handle(r);
    }

    // ---- selection ----------------------------------------------------------------------------

    static <T> List<T> page(List<T> all, int pageNo, int perPage) {
        // pageNo counts from 1, and the start is clamped to the list. Page 0 or below gives the
        // first page, and a page past the end gives an empty list. With 45 items and 20 per page,
        // page 3 holds items 40 to 44 and page 4 is empty. The result is a new list, so callers
        // can modify it without touching the source.
        int from = Math.min(all.size(), Math.max(0, (pageNo - 1) * perPage));
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + perPage)));
    }

    /** Whether a book belongs to a cache "value": all, a category or group id, or a named group. */
    static boolean inValue(Db db, Db.Book b, String value) {
        // A null, empty, "all" or "0" value selects every book.
        if (value == null || value.isEmpty() || "all".equals(value) || "0".equals(value)) return true;
        // store-2: 148 is the root of the whole e-book store (the store tabs' and their see-all pages' value).
        if ("148".equals(value)) return true;
        // Named values map to a category group or a single category; a name not listed here falls
        // through to the numeric parse below.
        switch (value) {
            // Several names select the same group here, so "fiction" and "lightnovel" give the
            // same books.
            case "fiction": case "romance_fiction": case "literature": case "naiinpann_book": return db.categoryGroup(b.categoryId) == 13;
            case "cartoon": return db.categoryGroup(b.categoryId) == 15;
            // Category 6 is the one the "magazine" value matches, so non-fiction here leaves
            // magazines out.
            case "nonfiction": case "non_fiction": case "etc": return db.categoryGroup(b.categoryId) == 16 && b.categoryId != 6;
            case "lightnovel": return db.categoryGroup(b.categoryId) == 13;
            case "chapter_cartoon": case "buffet": return db.categoryGroup(b.categoryId) == 15;
            case "magazine": return b.categoryId == 6;
            case "audio": return b.audio();
            default:
        }
        try {
            // A number matches a book whose category or category group has that id, so "15"
            // selects both category 15 and every category in group 15. Any other text matches no
            // book.
            int id = Integer.parseInt(value.trim());
            return b.categoryId == id || db.categoryGroup(b.categoryId) == id;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    static boolean inContent(Db.Book b, String contentType) {
        if (contentType == null || contentType.isEmpty() || "all".equals(contentType)) return true;
        // Only "audio" keeps audio books; any other named type, such as "book", keeps only the
        // books that are not audio.
        return "audio".equals(contentType) == b.audio();
    }

    /** Books of a cached shelf: a value (category or group), a condition (new, paid, free...), a content type. */
    static List<Db.Book> select(Db db, String value, String condition, String contentType, Db.User u) {
        List<Db.Book> out = new ArrayList<>();
        // A null condition behaves as "all"; conditions are lowercased before matching.
        String cond = condition == null ? "all" : condition.toLowerCase(Locale.ROOT);
        for (Db.Book b : db.books.values()) {
            if (!inValue(db, b, value) || !inContent(b, contentType)) continue;
            // Books the signed-in user chose to ignore are left out; with no user, nothing is
            // removed here.
            if (u != null && u.ignored.contains(b.id)) continue;
            // Conditions are matched as substrings, so several tests can apply at once. For
            // example, "new_free" keeps free books and sorts them newest first.
            if (cond.contains("free") && !b.free()) continue;
            // "bestseller" and "sale" drop free books, just as "paid" does.
            if ((cond.contains("paid") || cond.contains("bestseller") || cond.contains("sale")) && b.free()) continue;
            if (cond.contains("promotion") && db.promotionFor(b.id) == null) continue;
            // "series" and "non_series" must match exactly and keep books in a series or outside
            // one.
            if (cond.equals("series") && b.seriesId == 0 || cond.equals("non_series") && b.seriesId != 0) continue;
            // Conditions ending in "completed" keep books of completed series, while those
            // starting with "un" keep books of series still running; books outside a series are
            // dropped by both.
            if (cond.endsWith("completed") && (b.seriesId == 0
                    || db.find("series", b.seriesId).get("completed").getAsBoolean() == cond.startsWith("un"))) continue;
            // "coming_soon" keeps only books whose release string sorts after Json.now(), compared
            // as text.
            if (cond.equals("movie") || cond.equals("coming_soon") && b.release.compareTo(Json.now()) <= 0) continue;
            out.add(b);
        }
        Comparator<Db.Book> order;
        // Conditions containing "new" sort by release, latest first, and this test comes first, so
        // it wins over the others. Rating-like words sort by average rating, highest first, and
        // every other condition sorts by sales, most first. List.sort is stable, so ties keep the
        // order of db.books.
        if (cond.contains("new")) order = Comparator.comparing((Db.Book b) -> b.release).reversed();
        else if (cond.contains("hall") || cond.contains("recommend") || cond.contains("rating") || cond.contains("award")
                || cond.contains("like")) order = Comparator.comparingDouble((Db.Book b) -> -db.ratingAvg(b));
        else order = Comparator.comparingInt((Db.Book b) -> -b.sales);
        out.sort(order);
        return out;
    }

    static List<JsonObject> cacheBooks(Db db, List<Db.Book> books) {
        List<JsonObject> out = new ArrayList<>();
        // Each book is rendered by Views.cacheBook, keeping the order of the list.
        for (Db.Book b : books) out.add(Views.cacheBook(db, b));
        return out;
    }

    static List<String> contentTypes(Req r) {
        List<String> l = new ArrayList<>();
        for (JsonElement e : r.arr("content_type_list")) l.add(e.getAsString());
        return l;
    }

    /** Keyword search over title, author, publisher, tag or ISBN, with price and category filters. */
    static List<Db.Book> search(Db db, String keyword, String field, String price, List<Integer> categories, List<String> contentTypes) {
        // The keyword is trimmed and lowercased. Text matches lowercase the book's side too, while
        // the exact matches below compare ids and ISBNs as given.
        String kw = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        List<Db.Book> out = new ArrayList<>();
        for (Db.Book b : db.books.values()) {
            String f = field == null ? "all" : field;
            boolean hit;
            // "series: <name>" (the series page's buy all) asks for the books of that series.
            if (kw.startsWith("series:")) f = "series:";
            switch (f) {
                case "series:": hit = b.seriesId != 0 && db.seriesName(b.seriesId).equalsIgnoreCase(kw.substring(7).trim()); break;
                // The id must equal the keyword exactly, so "12" matches book 12 but not 120.
                case "id": hit = String.valueOf(b.id).equals(kw); break;
                case "title": hit = b.name.toLowerCase(Locale.ROOT).contains(kw); break;
                case "author": case "author_code": hit = b.author.toLowerCase(Locale.ROOT).contains(kw); break;
                case "publisher": hit = db.publisherName(b.publisherId).toLowerCase(Locale.ROOT).contains(kw); break;
                // Dashes are removed from the keyword, which must then equal the stored ISBN
                // exactly.
                case "isbn": hit = b.isbn.equals(kw.replace("-", "")); break;
                case "tag":
                    // A tag hit needs a whole tag name equal to the keyword, ignoring case, not a
                    // substring.
                    hit = false;
                    for (int t : b.tags) hit |= db.tagName(t).equalsIgnoreCase(kw);
                    break;
                default:
                    // Any other field, "all" included, searches title, author, publisher and ISBN
                    // together; an empty keyword matches every book.
                    hit = kw.isEmpty() || b.name.toLowerCase(Locale.ROOT).contains(kw) || b.author.toLowerCase(Locale.ROOT).contains(kw)
                            || db.publisherName(b.publisherId).toLowerCase(Locale.ROOT).contains(kw) || b.isbn.equals(kw.replace("-", ""));
            }
            if (!hit) continue;
            // Every hit then passes the filters. A price other than "free" or "paid" keeps both
            // kinds; categories match exact category ids, not groups; and content types are
            // compared as "audio" or "book".
            if ("free".equals(price) && !b.free() || "paid".equals(price) && b.free()) continue;
            if (!categories.isEmpty() && !categories.contains(b.categoryId)) continue;
            if (!contentTypes.isEmpty() && !contentTypes.contains(b.audio() ? "audio" : "book")) continue;
            out.add(b);
        }
        return out;
    }

    static List<JsonObject> toc(Db.Book b) {
        List<JsonObject> out = new ArrayList<>();
        // Books in the meb format get one entry per page, named "Page n" and numbered from 1, so a
        // book with 0 pages gets an empty list. Other formats get one entry per chapter name.
        if ("meb".equals(b.format)) {
            for (int p = 1; p <= b.pages; p++) out.add(Json.o("order", p, "name", "Page " + p, "text", "Page " + p));
        } else {
            for (int i = 0; i < b.chapters.size(); i++) {
                out.add(Json.o("order", i + 1, "name", b.chapters.get(i), "text", b.chapters.get(i)));
            }
        }
        return out;
    }

    static List<JsonObject> tagsOf(Db db, Db.Book b) {
        // Scores each tag with 10 for each time it appears in the book's own tags, plus 1 for each
        // user who assigned it to this book. Own tags come first in insertion order. For example,
        // own tags [3, 7], two users tagging 7 and one tagging 9 give 3:10, 7:12 and 9:1.
        Map<Integer, Integer> score = new LinkedHashMap<>();
        for (int t : b.tags) score.merge(t, 10, Integer::sum);
        for (Db.User u : db.users.values()) {
            List<Integer> mine = u.tagged.get(b.id);
            if (mine != null) for (int t : mine) score.merge(t, 1, Integer::sum);
        }
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : score.entrySet()) {
            out.add(Json.o("tag_id", e.getKey(), "tag_name", db.tagName(e.getKey()), "tag_level", 1, "score", e.getValue(), "allow_search", 1));
        }
        return out;
    }

    static List<JsonObject> allPromotions(Db db) {
        // Lists promotions campaign by campaign, in the order of each campaign's own list.
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : db.list("campaigns")) {
            for (JsonElement p : c.getAsJsonArray("promotions")) out.add(Views.promotion(db, c, p.getAsJsonObject()));
        }
        return out;
    }

    // ---- handlers -----------------------------------------------------------------------------

    private static JsonObject banners(Req r) {
        List<JsonObject> normal = new ArrayList<>(), mini2 = new ArrayList<>();
        // Banners of kind mini2 go into their own list, and every other kind counts as normal. The
        // thumbnail path is built from the banner's name.
        for (JsonObject b : r.db.list("banners")) {
            JsonObject out = Json.o("path", b.get("path"), "action", b.get("action"), "desc", b.get("desc"), "name", b.get("name"),
                    "thumbnail_path", "https://assets.bookstore.example/banner/" + b.get("name").getAsString() + ".gif",
                    "display_name", b.get("display_name"), "is_require_token", false);
            ("mini2".equals(b.get("kind").getAsString()) ? mini2 : normal).add(out);
        }
        Integer max = r.intOrNull("item_count");
        // A positive item_count keeps only the first normal banners; the mini2 list is always
        // returned in full.
        if (max != null && max > 0) normal = page(normal, 1, max);
        // The large, mini and text banner lists are always empty.
        return Req.ok(Json.o("count", normal.size(), "banner_normal", normal, "count_large", 0, "banner_large", new ArrayList<>(),
                "count_mini", 0, "banner_mini", new ArrayList<>(), "count_mini2", mini2.size(), "banner_mini2", mini2,
                "count_text", 0, "banner_text", new ArrayList<>()));
    }

    private static JsonObject category(Db db, JsonObject c, List<JsonObject> children) {
        int id = c.get("id").getAsInt();
        Db.Book cover = null;
        for (Db.Book b : db.books.values()) {
            // The cover is the first matching book. When children are given, which is the case for
            // a group, a book whose category belongs to the group also counts, because && binds
            // tighter than ||.
            if (b.categoryId == id || db.categoryGroup(b.categoryId) == id && children != null) {
                cover = b;
                break;
            }
        }
        // child is "1" and child_data is filled only when children are given; categories inside a
        // group get "0" and null.
        return Json.o("category_id", id, "category_name", c.get("name"), "child", children == null ? "0" : "1",
                "book_id", cover == null ? 0 : cover.id, "book_thumbnail_path", cover == null ? "" : cover.thumb(),
                "thumbnail_edition", 1, "child_data", children);
    }

    private static JsonObject categories(Req r) {
        Integer group = r.intOrNull("category_group_id");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : r.db.list("category_groups")) {
            // With a positive category_group_id, only that group's categories are returned,
            // flattened into the top list. Otherwise each group is returned with its categories as
            // children.
            if (group != null && group > 0 && g.get("id").getAsInt() != group) continue;
            List<JsonObject> children = new ArrayList<>();
            for (JsonObject c : r.db.list("categories")) {
                if (c.get("group").getAsInt() == g.get("id").getAsInt()) children.add(category(r.db, c, null));
            }
            if (group != null && group > 0) out.addAll(children);
            else out.add(category(r.db, g, children));
        }
        return Req.ok(out);
    }

    private static JsonObject cacheBooks(Req r) {
        // The option object can be named Option or option; value and condition fall back to the
        // top-level pageCache and condition.
        JsonObject option = r.d.has("Option") ? r.obj("Option") : r.obj("option");
        String value = option.has("value") ? option.get("value").getAsString() : r.str("pageCache", "all");
        String condition = option.has("condition") ? option.get("condition").getAsString() : r.str("condition", "all");
        // The magazine method always uses the "magazine" value, whatever value was sent.
        if ("userGetCacheMagazine".equals(r.method)) value = "magazine";
        List<Db.Book> all = select(r.db, value, condition, r.str("content_type"), r.user());
        int per = r.perPage("result_per_page", 20);
        // page_count rounds up and is at least 1: 45 books at 20 per page give 3, and no books
        // give 1.
        return Req.ok(Json.o("page_count", Math.max(1, (all.size() + per - 1) / per), "count", all.size(),
                "books", cacheBooks(r.db, page(all, r.page("page_no"), per))));
    }

    /** Cached shelves page by page; the sort keys are positions in the shelf, so "next" and "prev" work. */
    private static JsonObject cacheBooks2(Req r) {
        JsonObject option = r.obj("option");
        String value = option.has("value") ? option.get("value").getAsString() : "all";
        String condition = option.has("condition") ? option.get("condition").getAsString() : "all";
        List<Db.Book> all = select(r.db, value, condition, r.str("content_type"), r.user());
        List<Integer> show = r.ints("show_cat_id_list");
        // A non-empty show_cat_id_list keeps only books in those exact categories.
        if (!show.isEmpty()) all.removeIf(b -> !show.contains(b.categoryId));
        int per = r.perPage("result_per_page", 20);
        // The start index comes from target_page_no unless overridden. change_to "next" starts
        // after last_sort_key, and "prev" starts one page before first_sort_key. A positive offset
        // overrides both. With 20 per page, next after key 39 starts at 40; prev from 40 starts at
        // 20, and prev from 10 starts at 0.
        int from = (r.page("target_page_no") - 1) * per;
        String change = r.str("change_to", "");
        if ("next".equalsIgnoreCase(change) && !r.str("last_sort_key", "").isEmpty()) from = Integer.parseInt(r.str("last_sort_key")) + 1;
        if ("prev".equalsIgnoreCase(change) && !r.str("first_sort_key", "").isEmpty()) from = Math.max(0, Integer.parseInt(r.str("first_sort_key")) - per);
        Integer offset = r.intOrNull("offset");
        if (offset != null && offset > 0) from = offset;
        // The start is clamped into the list, so a start past the end gives an empty slice and
        // empty sort keys.
        from = Math.max(0, Math.min(from, all.size()));
        List<Db.Book> slice = all.subList(from, Math.min(all.size(), from + per));
        // The sort keys are the indexes of the first and last books of the slice: a start of 40
        // with 5 books gives "40" and "44", and the next call continues from there.
        return Req.ok(Json.o("book_list", cacheBooks(r.db, slice), "server_datetime", Json.now(), "result_per_page", per,
                "first_sort_key", slice.isEmpty() ? "" : String.valueOf(from),
                "last_sort_key", slice.isEmpty() ? "" : String.valueOf(from + slice.size() - 1),
                "count", all.size(), "version", "1"));
    }

    private static JsonObject featureCategory(Req r) {
        int per = r.perPage("result_per_page", 10);
        List<JsonObject> categories = new ArrayList<>();
        // Each requested category and each group gets its first page of books, 10 by default, in
        // select's default order of sales.
        for (int id : r.ints("category_id_list")) {
            categories.add(Json.o("category_id", id, "category_name", r.db.categoryName(id),
                    "book_list", cacheBooks(r.db, page(select(r.db, String.valueOf(id), "all", null, r.user()), 1, per))));
        }
        List<JsonObject> groups = new ArrayList<>();
        for (JsonObject g : r.db.list("category_groups")) {
            groups.add(Json.o("category_group_id", g.get("id"), "category_group_name", g.get("name"),
                    "book_list", cacheBooks(r.db, page(select(r.db, g.get("id").getAsString(), "all", null, r.user()), 1, per))));
        }
        // The fixed shelves combine the conditions new, paid and free with the content types
        // "book" (not audio) and "audio"; magazines use the paid condition with no content type.
        return Req.ok(Json.o("category_book_list", categories, "category_group_book_list", groups,
                "newentry_book_list", cacheBooks(r.db, page(select(r.db, "all", "new", "book", r.user()), 1, per)),
                "bestpaid_book_list", cacheBooks(r.db, page(select(r.db, "all", "paid", "book", r.user()), 1, per)),
                "bestpaid_magazine_list", cacheBooks(r.db, page(select(r.db, "magazine", "paid", null, r.user()), 1, per)),
                "bestfree_book_list", cacheBooks(r.db, page(select(r.db, "all", "free", "book", r.user()), 1, per)),
                "newentry_audio_book_list", cacheBooks(r.db, page(select(r.db, "all", "new", "audio", r.user()), 1, per)),
                "bestpaid_audio_book_list", cacheBooks(r.db, page(select(r.db, "all", "paid", "audio", r.user()), 1, per))));
    }

    /** CacheBookList: one cached shelf of a store page. */
    static JsonObject cacheList(Db db, String name, String value, String condition, String contentType, Db.User u, int per) {
        // Only the first page is built, so the sort keys run from "0" to the last index shown.
        List<Db.Book> books = page(select(db, value, condition, contentType, u), 1, per);
        boolean promo = condition != null && condition.contains("promotion");
        List<JsonObject> promos = new ArrayList<>();
        // For a promotion condition, the reply carries promotion_list instead of book_list, and
        // book_list is null. It holds one entry for each promotion of each shown book, across all
        // campaigns.
        if (promo) {
            for (Db.Book b : books) {
                for (JsonObject c : db.list("campaigns")) {
                    for (JsonElement p : c.getAsJsonArray("promotions")) {
                        if (p.getAsJsonObject().get("book_id").getAsInt() == b.id) promos.add(Views.promotion(db, c, p.getAsJsonObject()));
                    }
                }
            }
        }
        return Json.o("list_name", name, "result_per_page", per, "first_sort_key", books.isEmpty() ? "" : "0",
                "last_sort_key", books.isEmpty() ? "" : String.valueOf(books.size() - 1), "server_datetime", Json.isoNow(),
                "book_list", promo ? null : cacheBooks(db, books), "promotion_list", promo ? promos : null,
                "version", "1", "condition", condition);
    }

    private static JsonObject multipleCache(Req r) {
        Db.User u = r.user();
        // A positive id is used as the shelf value; otherwise page_cache is used, defaulting to
        // "all".
        String value = r.intOrNull("id") != null && r.num("id", 0) > 0 ? r.str("id") : r.str("page_cache", "all");
        List<JsonObject> caches = new ArrayList<>();
        for (JsonElement e : r.arr("condition_list")) {
            // Each condition can be a plain string or an object with condition_name, and each
            // becomes one shelf of 10 books named after its condition.
            String cond = e.isJsonObject() ? e.getAsJsonObject().get("condition_name").getAsString() : e.getAsString();
            caches.add(cacheList(r.db, cond, value, cond, r.str("content_type"), u, 10));
        }
        List<Integer> show = new ArrayList<>();
        for (JsonObject c : r.db.list("categories")) {
            // With no user, or a user with no interests, every category is shown and enabled;
            // otherwise only the categories the user chose.
            if (u == null || u.interests.isEmpty() || u.interests.contains(c.get("id").getAsInt())) show.add(c.get("id").getAsInt());
        }
        List<JsonObject> subGroups = new ArrayList<>();
        for (JsonObject c : r.db.list("categories")) {
            subGroups.add(Json.o("subcategory_group_id", c.get("id"), "subcategory_group_name", c.get("name"),
                    "thumbnail_edition", 1, "enable", Json.flag(u == null || u.interests.isEmpty() || u.interests.contains(c.get("id").getAsInt()))));
        }
        // The same shelves fill both book_cache_list and cache_list, and is_default is set when no
        // interests apply.
        return Req.ok(Json.o("personalize_version", 1, "show_cat_id_list", show, "book_cache_list", caches,
                "promotion_cache_list", new ArrayList<>(), "cache_list", caches, "subcategory_group_id_list", subGroups,
                "campaign_promotion_data", campaigns(r.db), "is_default", Json.flag(u == null || u.interests.isEmpty())));
    }

    static JsonObject campaigns(Db db) {
        List<JsonObject> list = new ArrayList<>();
        // campaignsHidden leaves the list empty but keeps the same reply shape, with count 0.
        for (JsonObject c : db.campaignsHidden ? List.<JsonObject>of() : db.list("campaigns")) {
            List<JsonObject> promos = new ArrayList<>();
            // The categories a campaign allows are those of its promoted books, in the order first
            // seen and without repeats.
            Set<Integer> cats = new LinkedHashSet<>();
            for (JsonElement p : c.getAsJsonArray("promotions")) {
                promos.add(Views.promotion(db, c, p.getAsJsonObject()));
                cats.add(db.books.get(p.getAsJsonObject().get("book_id").getAsInt()).categoryId);
            }
            List<JsonObject> allow = new ArrayList<>();
            for (int cat : cats) allow.add(Json.o("category_id", cat, "category_name", db.categoryName(cat)));
            String start = Json.iso(c.get("start").getAsString()), end = Json.iso(c.get("end").getAsString());
            list.add(Json.o("campaign_id", c.get("id"), "campaign_type", "promotion", "campaign_name", c.get("name"),
                    "campaign_start_date", start, "campaign_end_date", end, "campaign_start_datetime", start, "campaign_end_datetime", end,
                    "allow_category_list", allow, "image_path", c.get("image"), "available_book_count", promos.size(),
                    "joined_book_count", promos.size(), "promotion_list", promos, "version", "1", "description", c.get("name")));
        }
        return Json.o("server_datetime", Json.isoNow(), "campaign_list", list, "count", list.size());
    }

    private static JsonObject groupedBooks(Req r) {
        JsonObject option = r.obj("option");
        String value = option.has("value") ? option.get("value").getAsString() : "all";
        String condition = option.has("condition") ? option.get("condition").getAsString() : "all";
        List<Db.Book> books;
        Integer series = null;
        try {
            series = Integer.parseInt(value);
        } catch (NumberFormatException ignored) {
            // a category value
        }
        // A numeric value naming an existing series lists that series' books. Any other value,
        // including a number with no series, is treated as a shelf selection.
        if (series != null && r.db.find("series", series) != null) books = r.db.series(series);
        else books = select(r.db, value, condition, r.str("content_type"), r.user());
        int per = r.perPage("result_per_page", 20);
        // The series fields are null unless the value names an existing series. The cover is the
        // first book listed, and issue_count counts all books before paging.
        JsonObject s = series == null ? null : r.db.find("series", series);
        Db.Book first = books.isEmpty() ? null : books.get(0);
        return Req.ok(Json.o("result_per_page", per, "book_list", cacheBooks(r.db, page(books, r.page("target_page_no"), per)),
                "series_id", s == null ? null : s.get("id"), "series_name", s == null ? null : s.get("name"),
                "user_id_publisher", s == null ? null : s.get("publisher_id"),
                "publisher_writer", s == null ? null : r.db.publisherName(s.get("publisher_id").getAsInt()),
                "issue_count", books.size(), "cover_book_id", first == null ? null : first.id, "thumbnail_edition", 1,
                "book_thumbnail_path", first == null ? null : first.thumb(), "image_cover_path", first == null ? null : first.thumb(),
                "is_completed", s == null ? null : Json.flag(s.get("completed").getAsBoolean()),
                "series_description", s == null ? null : s.get("description"), "server_datetime", Json.now()));
    }

    private static JsonObject seriesPage(Req r) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject option = r.obj("option");
        String value = option.has("value") ? option.get("value").getAsString() : "all";
        for (JsonObject s : r.db.list("series")) {
            List<Db.Book> issues = r.db.series(s.get("id").getAsInt());
            // A series is listed only when it has books and its first book matches the value.
            if (issues.isEmpty() || !inValue(r.db, issues.get(0), value)) continue;
            // The cover of a series is its last book.
            Db.Book cover = issues.get(issues.size() - 1);
            list.add(Json.o("series_id", s.get("id"), "series_name", s.get("name"), "user_id_publisher", s.get("publisher_id"),
                    "publisher_name", r.db.publisherName(s.get("publisher_id").getAsInt()), "book_thumbnail_path", cover.thumb(),
                    "book_id", cover.id, "is_completed", s.get("completed").getAsBoolean(), "issue_count", issues.size(),
                    "is_shop_campaign", r.db.promotionFor(cover.id) != null));
        }
        List<JsonObject> slice = page(list, r.page("target_page_no"), r.perPage("result_per_page", 20));
        // The sort keys are indexes within the returned page and always start at "0".
        return Req.ok(Json.o("count", list.size(), "series_list", slice, "first_sort_key", "0",
                "last_sort_key", String.valueOf(Math.max(0, slice.size() - 1))));
    }

    /** Book detail: getBookDetails2 answers {status, books: {...}}. A used promo code is refused. */
    private static JsonObject detail(Req r) {
        Integer id = r.intOrNull("book_id");
        // Fails with 1 when book_id is missing, with 2 for an unknown book, and with 3 when the
        // signed-in user has already used the promo code, compared in upper case.
        if (id == null) return Req.fail(1, "STOREGetBkAppDataError");
        Db.Book b = r.db.books.get(id);
        if (b == null) return Req.fail(2, "STOREGetBkAppNotFound");
        Db.User u = r.user();
        String promo = r.str("promo_code");
        if (promo != null && !promo.isEmpty() && u != null && u.usedPromo.contains(promo.toUpperCase(Locale.ROOT))) {
            return Req.fail(3, "STOREGetBkAppPromoCodeWasUsed");
        }
        List<JsonObject> issues = new ArrayList<>();
        for (Db.Book s : r.db.series(b.seriesId)) {
            // is_final compares each book by reference with the last book of the series list.
            issues.add(Json.o("issue_id", s.issue, "book_id", s.id, "issue_name", s.name,
                    "is_final", s == r.db.series(b.seriesId).get(r.db.series(b.seriesId).size() - 1), "book_thumbnail_path", s.thumb(),
                    "thumbnail_edition", 1, "adult_only", Json.flag(s.adult), "book_baht_price", s.price, "file_type", s.format));
        }
        JsonObject subs = b.subsId == 0 ? null : r.db.find("subscriptions", b.subsId);
        JsonObject campaign = null, promotion = r.db.promotionFor(b.id);
        // The campaign is found by reference, so it stays null unless promotionFor returned the
        // very object held in a campaign's promotions list.
        for (JsonObject c : r.db.list("campaigns")) for (JsonElement p : c.getAsJsonArray("promotions")) if (p.getAsJsonObject() == promotion) campaign = c;
        List<JsonObject> bundles = new ArrayList<>();
        for (JsonObject bt : r.db.list("bundles")) {
            // A bundle type applies when the book's category is among its category_ids. Its expiry
            // is the date of the user's bundle if the user holds one, and the time of the request
            // otherwise.
            for (JsonElement c : bt.getAsJsonArray("category_ids")) {
                if (c.getAsInt() == b.categoryId) bundles.add(Json.o("bundle_type", bt.get("id"), "expire_date",
                        Json.iso(u != null && u.bundles.containsKey(bt.get("id").getAsInt()) ? u.bundles.get(bt.get("id").getAsInt()) : Json.now())));
            }
        }
        int duration = 0;
        // book_duration is the sum of the per-unit seconds.
        for (int s : b.seconds) duration += s;
        List<JsonObject> pack = new ArrayList<>();
        for (int p : b.packageBooks) pack.add(Json.o("book_id", p, "book_thumbnail_path", r.db.books.get(p).thumb(), "thumbnail_edition", 1));
        // File sizes are whole KiB plus one: 2,048 bytes give 3. estimate_word_count is 250 per
        // unit, and sample_file_count is half the units but at least 1, so 7 units give 3.
        // hall_award needs a rating of at least 4.7, and hall_bestseller at least 1000 sales.
        JsonObject detail = Json.o(
                "book_id", b.id, "title", b.name, "author", b.author, "publisher", r.db.publisherName(b.publisherId),
                "user_id_publisher", b.publisherId, "category", r.db.categoryName(b.categoryId), "category_id", b.categoryId,
                "narrator_name", b.audio() ? b.author : null, "description", b.description,
                "book_file_count", b.units(), "book_file_size", Assets.bookFile(r.db, b, false).length / 1024 + 1,
                "estimate_word_count", b.units() * 250, "sample_file_count", Math.max(1, b.units() / 2),
                "sample_file_size", Assets.bookFile(r.db, b, true).length / 1024 + 1,
                "book_cover_price", b.coverPrice, "book_baht_price", b.price, "book_dollar_price", b.dollar(), "book_t1c_price", b.t1c(),
                "rating", r.db.ratingAvg(b), "rating_count", r.db.ratingCount(b), "rating_total", r.db.ratingTotal(b),
                "book_related", relatedIds(r.db, b), "book_edition", 1, "have_sample", !b.free(),
                "subs_id", b.subsId, "subs_name", subs == null ? "" : subs.get("name"), "mag_id", b.subsId,
                "package_book_id", 0, "package_book_list", pack.isEmpty() ? null : pack, "file_type", b.format, "alter_file_type", null, "books_version_related_list", new ArrayList<>(),
                "has_subs_package", Json.flag(subs != null), "packages", subs == null ? null : Views.packages(subs),
                "thumbnail_edition", 1, "adult_only", Json.flag(b.adult), "youtube_url", "", "create_date", Json.iso(b.release),
                "server_datetime", Json.isoNow(), "enable", 1, "publisher_restrict_comment", 0, "book_restrict_comment", 0,
                "flexible_pricing_enable", 0, "flexible_pricing_description", "", "book_duration", duration,
                "content_type", b.content, "tags", tagNames(r.db, b), "genre_tag", tagsOf(r.db, b), "subs_issue_list", "",
                "series_id", b.seriesId, "series_name", b.seriesId == 0 ? null : r.db.seriesName(b.seriesId),
                "is_completed", b.seriesId == 0 ? 0 : Json.flag(r.db.find("series", b.seriesId).get("completed").getAsBoolean()),
                "alter_is_available", 0, "borrow_current_borrow_amount", 0, "borrow_max_borrow_day", 0,
                "borrow_max_borrow_quota", 0, "borrow_current_user_in_queue", 0,
                "promotion", promotion == null ? null : Views.promotion(r.db, campaign, promotion), "bundle_type_list", bundles,
                "hall_movie", 0, "hall_award", Json.flag(b.rating >= 4.7), "hall_bestseller", Json.flag(b.sales >= 1000),
                "article_code", b.isbn, "category_code", String.valueOf(b.categoryId), "publisher_code", String.valueOf(b.publisherId),
                "author_code", b.author, "isbn_ebook", b.isbn, "book_thumbnail_path", b.thumb(), "has_struct", 0,
                "is_shop_campaign", Json.flag(promotion != null), "series_issue_list", issues,
                "is_owned", Json.flag(u != null && u.owns(b.id)), "is_in_wish_list", Json.flag(u != null && Shelf.inWish(u, b.id)));
        // The same detail object goes under both books and data, so either reply shape can read
        // it.
        JsonObject out = Req.ok();
        out.add("books", detail);
        out.add("data", detail);
        return out;
    }

    static List<String> tagNames(Db db, Db.Book b) {
        List<String> names = new ArrayList<>();
        for (int t : b.tags) names.add(db.tagName(t));
        return names;
    }

    /** Related books: same series or author first, then shared genre tags, then same category. */
    static List<Db.Book> relatedBooks(Db db, Db.Book b) {
        // Builds the list in three passes: same series or author first, then any shared genre tag,
        // then the same category. Each pass skips the book itself and books already added, so the
        // order follows that priority and no book appears twice.
        List<Db.Book> out = new ArrayList<>();
        for (Db.Book o : db.books.values()) if (o != b && (o.seriesId == b.seriesId && b.seriesId != 0 || o.author.equals(b.author))) out.add(o);
        for (Db.Book o : db.books.values()) {
            if (o == b || out.contains(o)) continue;
            for (int t : o.tags) if (b.tags.contains(t) && !out.contains(o)) out.add(o);
        }
        for (Db.Book o : db.books.values()) if (o != b && !out.contains(o) && o.categoryId == b.categoryId) out.add(o);
        return out;
    }

    static String relatedIds(Db db, Db.Book b) {
        List<String> ids = new ArrayList<>();
        // Returns the ids of the first six related books, joined with commas.
        for (Db.Book o : page(relatedBooks(db, b), 1, 6)) ids.add(String.valueOf(o.id));
        return String.join(",", ids);
    }

    private static JsonObject related(Req r) {
        List<JsonObject> out = new ArrayList<>();
        // seen starts with the requested ids, so a requested book never appears among the results,
        // and a book related to several requested books is listed once.
        Set<Integer> seen = new LinkedHashSet<>(r.ints("book_id_list"));
        for (int id : r.ints("book_id_list")) {
            Db.Book b = r.db.books.get(id);
            if (b == null) continue;
            for (Db.Book o : relatedBooks(r.db, b)) {
                if (!seen.add(o.id)) continue;
                out.add(Json.o("book_id", o.id, "book_name", o.name, "rating_total", r.db.ratingTotal(o), "rating_count", r.db.ratingCount(o),
                        "book_author", o.author, "publisher_writer", r.db.publisherName(o.publisherId), "book_baht_price", o.price,
                        "user_id_publisher", o.publisherId, "book_thumbnail_path", o.thumb(), "thumbnail_edition", 1));
            }
        }
        return Req.ok(Json.o("book_related", out));
    }

    private static JsonObject searchBooks(Req r) {
        JsonObject f = r.obj("filter");
        List<String> types = contentTypes(r);
        List<Db.Book> found = search(r.db, f.has("value") ? f.get("value").getAsString() : "", f.has("type") ? f.get("type").getAsString() : "all",
                r.str("price", "all"), r.ints("category_id_list"), types);
        // A from_book_price of 0 or more sets a floor, while to_book_price sets a ceiling only
        // above 0, so 0 means no ceiling.
        double from = r.dbl("from_book_price", -1), to = r.dbl("to_book_price", -1);
        if (from >= 0) found.removeIf(b -> b.price < from);
        if (to > 0) found.removeIf(b -> b.price > to);
        // Unlike userSearchItems, an empty result fails with code 3.
        if (found.isEmpty()) return Req.fail(3, "STOREUsSearchBkNotFoundBook");
        JsonObject sort = r.obj("sort");
        // The sort is descending unless type is "asc"; a missing, null or unknown by keeps the
        // search order.
        String by = sort.has("by") && !sort.get("by").isJsonNull() ? sort.get("by").getAsString() : "";
        boolean asc = sort.has("type") && "asc".equals(sort.get("type").getAsString());
        Comparator<Db.Book> order;
        switch (by) {
            case "date": order = Comparator.comparing((Db.Book b) -> b.release); break;
            case "book_baht_price": case "book_dollar_price": order = Comparator.comparingDouble((Db.Book b) -> b.price); break;
            case "book_name": order = Comparator.comparing((Db.Book b) -> b.name); break;
            case "rating": order = Comparator.comparingDouble((Db.Book b) -> r.db.ratingAvg(b)); break;
            case "sale_count": order = Comparator.comparingInt((Db.Book b) -> b.sales); break;
            default: order = null;
        }
        if (order != null) found.sort(asc ? order : order.reversed());
        List<JsonObject> list = new ArrayList<>();
        for (Db.Book b : page(found, r.page("page_no"), r.perPage("result_per_page", 20))) list.add(Views.searchResult(r.db, b));
        // The same list is returned under both book_list and books.
        return Req.ok(Json.o("count", found.size(), "book_list", list, "books", list));
    }

    private static JsonObject booksByTags(Req r) {
        List<Integer> tags = r.ints("tag_id_list");
        // Tag ids are required, and a book must carry every one of them.
        if (tags.isEmpty()) return Req.fail(1, "GenreTags_userSearchBookByGenreTags_InvalidInputTagId");
        List<Integer> cats = r.ints("category_id_list");
        Integer group = r.intOrNull("category_group_id");
        String price = r.str("price", "all");
        List<JsonObject> list = new ArrayList<>();
        // Candidates come from select with the given condition and no user, so they follow
        // select's order and no user's ignored books are removed.
        for (Db.Book b : select(r.db, "all", r.str("condition", "all"), null, null)) {
            if (!b.tags.containsAll(tags)) continue;
            if (!cats.isEmpty() && !cats.contains(b.categoryId)) continue;
            if (group != null && group > 0 && r.db.categoryGroup(b.categoryId) != group) continue;
            if ("free".equals(price) && !b.free() || "paid".equals(price) && b.free()) continue;
            list.add(Views.searchResult(r.db, b));
        }
        // An empty result fails with code 12.
        if (list.isEmpty()) return Req.fail(12, "GenreTags_userSearchBookByGenreTags_NotFoundBook");
        return Req.ok(Json.o("count", list.size(), "books", page(list, r.page("page_no"), r.perPage("result_per_page", 20))));
    }

    private static JsonObject searchTags(Req r) {
        List<Integer> ids = r.ints("tag_id_list");
        Integer one = r.intOrNull("tag_id");
        // A single tag_id is added to tag_id_list. Each filter that is given narrows the result:
        // ids, a name substring, and categories.
        if (one != null) ids.add(one);
        String name = r.str("tag_name", "").toLowerCase(Locale.ROOT);
        List<Integer> cats = r.ints("category_id_list");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : r.db.list("genre_tags")) {
            int id = t.get("id").getAsInt();
            if (!ids.isEmpty() && !ids.contains(id)) continue;
            if (!name.isEmpty() && !t.get("name").getAsString().contains(name)) continue;
            // With categories given, a tag is kept only if some book in one of those categories
            // carries it.
            if (!cats.isEmpty()) {
                boolean any = false;
                for (Db.Book b : r.db.books.values()) any |= b.tags.contains(id) && cats.contains(b.categoryId);
                if (!any) continue;
            }
            list.add(Json.o("tag_id", id, "tag_name", t.get("name"), "is_default", 1, "officer_only", 0));
        }
        // Pages hold 50 tags by default, and count is the number of tags before paging.
        return Req.ok(Json.o("count", list.size(), "tag_list", page(list, r.page("page_no"), r.perPage("result_per_page", 50))));
    }
}
