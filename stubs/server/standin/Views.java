// Stand-in for the store's servers (not available): a book as each of the app's response models reads it
// (the same catalogue entry, under the field names and types each model declares).
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds Gson objects for one catalogue book, one campaign promotion or a subscription's packages,
 * each under the field names and value forms of one response model. Many fields are constants,
 * such as thumbnail_edition 1, hall_movie false and a used quota of 0. The award flag needs a
 * rating of at least 4.7 and the bestseller flag sales of at least 1000. Promotion and package
 * dollar prices divide baht by 33 and round to cents, so 99 baht gives 3.0.
 */
final class Views {
    private Views() {
    }

    /** CacheBookData (store shelves, follows, grouped and cached lists): flags as booleans. */
    static JsonObject cacheBook(Db db, Db.Book b) {
        JsonObject promo = db.promotionFor(b.id);
        return Json.o(
                "book_id", b.id, "book_name", b.name, "book_author", b.author,
                "book_publisher", db.publisherName(b.publisherId), "publisher_name", db.publisherName(b.publisherId),
                "book_cover_price", b.coverPrice, "book_baht_price", b.price, "book_dollar_price", b.dollar(),
                "book_ratings", db.ratingAvg(b), "rating_count", db.ratingCount(b),
                "book_thumbnail_path", b.thumb(), "thumbnail_edition", 1, "article_code", b.isbn,
                "has_struct", false, "file_type", b.format, "hall_movie", false, "hall_award", b.rating >= 4.7,
                "hall_bestseller", b.sales >= 1000, "has_subs_package", b.subsId != 0, "subs_id", b.subsId == 0 ? null : b.subsId,
                "subs_name", b.subsId == 0 ? null : subsName(db, b.subsId), "book_t1c_price", b.t1c(),
                "promotion_benefit_type_list", promo == null ? new ArrayList<>() : List.of(1),
                "is_shop_campaign", promo != null, "flexible_pricing_enable", false, "flexible_pricing_description", "",
                "buy_as_subs", false, "buy_as_bundle", false, "package_book_id", b.packageIds(),
                "audio_chapter_list", b.audio() ? Json.GSON.toJson(chapters(b)) : null,
                "audio_chapter_count", b.audio() ? b.chapters.size() : null,
                "is_final_issue", b.seriesId != 0 && db.series(b.seriesId).get(db.series(b.seriesId).size() - 1) == b,
                "series_issue_id", b.seriesId == 0 ? null : b.issue, "series_id", b.seriesId == 0 ? null : b.seriesId,
                "series_name", b.seriesId == 0 ? null : db.seriesName(b.seriesId),
                "issue_count", b.seriesId == 0 ? null : db.series(b.seriesId).size(),
                "category_id", b.categoryId, "category_name", db.categoryName(b.categoryId), "user_id_publisher", b.publisherId,
                "quota_max_order_success", promo == null ? null : promo.get("quota"),
                "quota_used_order_success", promo == null ? null : 0,
                "promotion_price_baht", promo == null ? null : promo.get("price").getAsString(),
                "original_price_baht", promo == null ? null : String.valueOf(b.price),
                "release_date", b.release.compareTo(Json.now()) > 0 ? Json.iso(b.release) : null, "adult_only", Json.flag(b.adult));
    }

    /** BookSearchResult (search, genre tags): flags as 0/1, prices as numbers. */
    static JsonObject searchResult(Db db, Db.Book b) {
        JsonObject promo = db.promotionFor(b.id);
        return Json.o(
                "book_id", b.id, "book_publisher", db.publisherName(b.publisherId), "category_id", b.categoryId,
                "category_name", db.categoryName(b.categoryId), "book_name", b.name, "book_author", b.author,
                "book_cover_price", b.coverPrice, "book_baht_price", b.price, "book_dollar_price", b.dollar(),
                "book_t1c_price", b.t1c(), "book_ratings", db.ratingAvg(b), "isbn", b.isbn, "isbn_ebook", b.isbn,
                "user_id_publisher", String.valueOf(b.publisherId), "mpub_upload", Json.flag("mpub".equals(b.format)),
                "rating_total", db.ratingTotal(b), "rating_count", db.ratingCount(b), "adult_only", Json.flag(b.adult),
                "file_type", b.format, "has_struct", 0, "subs_id", b.subsId, "hall_movie", 0, "hall_award", Json.flag(b.rating >= 4.7),
                "hall_bestseller", Json.flag(b.sales >= 1000), "thumbnail_edition", 1, "not_sell_in_apple", 0, "unpromoted", 0,
                "flexible_pricing_enable", 0, "flexible_pricing_description", "", "has_subs_package", Json.flag(b.subsId != 0),
                "book_thumbnail_path", b.thumb(), "subs_name", b.subsId == 0 ? "" : subsName(db, b.subsId),
                "system_need_verify_idcard", 0, "publisher_need_verify_idcard", 0, "is_shop_campaign", Json.flag(promo != null),
                "is_shop_campaign_example", 0, "package_book_id", b.packageIds(),
                "quota_max_order_success", promo == null ? null : promo.get("quota"),
                "quota_used_order_success", promo == null ? null : 0,
                "promotion_price_baht", promo == null ? null : promo.get("price").getAsString(),
                "original_price_baht", promo == null ? null : String.valueOf(b.price), "article_code", b.isbn);
    }

    /** SearchItemData (Store.userSearchItems): flags as booleans. */
    static JsonObject searchItem(Db db, Db.Book b) {
        return Json.o(
                "item_id", b.id, "item_type", "book", "item_name", b.name, "cover_book_id", b.id,
                "subs_id", b.subsId == 0 ? null : b.subsId, "subs_name", b.subsId == 0 ? null : subsName(db, b.subsId),
                "item_publisher", db.publisherName(b.publisherId), "category_id", b.categoryId,
                "category_name", db.categoryName(b.categoryId), "content_type", b.content, "item_author", b.author,
                "item_cover_price", b.coverPrice, "item_baht_price", b.price, "item_dollar_price", b.dollar(),
                "item_t1c_price", b.t1c(), "item_ratings", db.ratingAvg(b), "file_type", b.format, "has_struct", false,
                "not_sell_in_apple", false, "user_id_publisher", b.publisherId, "book_thumbnail_path", b.thumb(),
                "has_subs_package", b.subsId != 0, "rating_count", db.ratingCount(b), "hall_movie", false,
                "hall_award", b.rating >= 4.7, "hall_bestseller", b.sales >= 1000, "thumbnail_edition", 1,
                "create_date", Json.iso(b.release), "series_id", b.seriesId == 0 ? null : b.seriesId,
                "series_name", b.seriesId == 0 ? null : db.seriesName(b.seriesId), "isbn", b.isbn, "isbn_ebook", b.isbn,
                "adult_only", Json.flag(b.adult), "rating_total", db.ratingTotal(b), "enable", 1,
                "flexible_pricing_enable", 0, "flexible_pricing_description", "", "item_id_to_buy", b.id,
                "item_type_to_buy", "book", "subs_issue_num", null, "article_code", b.isbn);
    }

    /** ItemBookData (wish list): flags as 0/1, prices as strings. */
    static JsonObject itemBook(Db db, Db.Book b, String type) {
        return Json.o(
                "item_id", b.id, "item_type", type, "item_publisher", db.publisherName(b.publisherId),
                "category_id", String.valueOf(b.categoryId), "category_name", db.categoryName(b.categoryId),
                "item_name", b.name, "item_author", b.author, "item_cover_price", String.valueOf(b.coverPrice),
                "item_baht_price", String.valueOf(b.price), "item_dollar_price", String.valueOf(b.dollar()),
                "item_ratings", db.ratingAvg(b), "file_type", b.format, "has_struct", 0, "not_sell_in_apple", 0,
                "user_id_publisher", b.publisherId, "book_thumbnail_path", b.thumb(), "has_subs_package", Json.flag(b.subsId != 0),
                "subs_id", b.subsId == 0 ? null : b.subsId, "rating_count", db.ratingCount(b),
                "subs_name", b.subsId == 0 ? null : subsName(db, b.subsId), "cover_book_id", b.id, "article_code", b.isbn,
                "category_code", String.valueOf(b.categoryId), "publisher_code", String.valueOf(b.publisherId),
                "author_code", b.author, "hall_movie", 0, "hall_award", Json.flag(b.rating >= 4.7),
                "hall_bestseller", Json.flag(b.sales >= 1000), "thumbnail_edition", 1, "flexible_pricing_enable", 0,
                "flexible_pricing_description", "", "promotion_benefit_type_list", new ArrayList<>(),
                "is_shop_campaign", Json.flag(db.promotionFor(b.id) != null), "book_id", b.id, "packages", new ArrayList<>(),
                "release_date", b.release.compareTo(Json.now()) > 0 ? Json.iso(b.release) : null);
    }

    /** PromotionData: one campaign promotion (a discount on one book). */
    static JsonObject promotion(Db db, JsonObject campaign, JsonObject p) {
        Db.Book b = db.books.get(p.get("book_id").getAsInt());
        JsonObject toBuy = Json.o(
                "item_id_to_buy", b.id, "item_type_to_buy", "book", "item_publisher", db.publisherName(b.publisherId),
                "category_id", String.valueOf(b.categoryId), "category_name", db.categoryName(b.categoryId), "item_name", b.name,
                "item_author", b.author, "item_cover_price", String.valueOf(b.coverPrice), "item_baht_price", String.valueOf(b.price),
                "item_dollar_price", String.valueOf(b.dollar()), "item_t1c_price", String.valueOf(b.t1c()), "item_ratings", db.ratingAvg(b),
                "file_type", b.format, "has_struct", false, "not_sell_in_apple", false, "user_id_publisher", b.publisherId,
                "book_thumbnail_path", b.thumb(), "has_subs_package", false, "rating_count", db.ratingCount(b),
                "cover_book_id", b.id, "hall_movie", false, "hall_award", false, "hall_bestseller", false, "thumbnail_edition", 1,
                "is_shop_campaign", true, "flexible_pricing_enable", 0, "flexible_pricing_description", "");
        JsonObject benefit = Json.o("promotion_benefit_type", 1, "promotion_price_baht", p.get("price").getAsDouble(),
                "promotion_price_dollar", Math.round(p.get("price").getAsDouble() / 33.0 * 100) / 100.0,
                "original_price_baht", b.price, "original_price_dollar", b.dollar(), "thumbnail_edition", 1);
        return Json.o(
                "promotion_id", p.get("id"), "promotion_name", p.get("name"), "promotion_level", 1,
                "promotion_start_datetime", Json.iso(campaign.get("start").getAsString()),
                "promotion_end_datetime", Json.iso(campaign.get("end").getAsString()),
                "promotion_start_date", Json.iso(campaign.get("start").getAsString()),
                "promotion_end_date", Json.iso(campaign.get("end").getAsString()),
                "sale_platform", "all", "deleted", false, "expired", false, "started", true, "app_id", "",
                "package_book_id", String.valueOf(b.id), "delete_expire", 0, "is_store_subsidize", 0,
                "promotion_item_to_buy_list", List.of(toBuy), "promotion_benefit_list", List.of(benefit),
                "quota_max_order_success", p.get("quota"), "quota_max_order_create", p.get("quota"),
                "quota_used_order_success", 0, "quota_used_order_create", 0, "enable_banner", 1);
    }

    static List<JsonObject> chapters(Db.Book b) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = 0; i < b.chapters.size(); i++) {
            int secs = i < b.seconds.size() ? b.seconds.get(i) : 3;
            out.add(Json.o("chapter_id", i + 1, "chapter_name", b.chapters.get(i), "edition", 1, "duration", secs,
                    "sequence_no", i + 1, "file_count", 1, "file_size", Assets.mp3(secs).length));
        }
        return out;
    }

    static String subsName(Db db, int subsId) {
        JsonObject s = db.find("subscriptions", subsId);
        return s == null ? "" : s.get("name").getAsString();
    }

    /** SubscriptionPackageData entries of a subscription. */
    static List<JsonObject> packages(JsonObject subs) {
        List<JsonObject> out = new ArrayList<>();
        for (com.google.gson.JsonElement e : subs.getAsJsonArray("packages")) {
            JsonObject p = e.getAsJsonObject();
            double price = p.get("price").getAsDouble();
            out.add(Json.o("subs_package_id", p.get("id"), "subs_issue_num", p.get("issues"), "subs_package_name", p.get("name"),
                    "subs_price_baht", price, "subs_price_dollar", Math.round(price / 33.0 * 100) / 100.0,
                    "subs_price_full", price * 1.2, "auto_renew", p.get("auto_renew"), "subs_time", p.get("time"),
                    "subs_price_t1c", price * 8));
        }
        return out;
    }
}
