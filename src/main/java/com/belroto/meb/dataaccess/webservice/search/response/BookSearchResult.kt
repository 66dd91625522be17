package com.belroto.meb.dataaccess.webservice.search.response

import java.util.Date
import unnamed.BookStorage

/**
 * Nearly every field is nullable; only file_type is non-null, so a response without it fails to
 * map instead of yielding a result.
 */
data class BookSearchResult(
    val book_id: Int?,
    val book_publisher: String?,
    val category_id: Int?,
    val book_name: String?,
    val book_author: String?,
    val book_cover_price: Float?,
    val book_baht_price: Float?,
    val book_dollar_price: Float?,
    val book_t1c_price: Float?,
    val book_ratings: Float?,
    val isbn: String?,
    val isbn_ebook: String?,
    val user_id_publisher: String?,
    val mpub_upload: Int?,
    val rating_total: Int?,
    val adult_only: Int?,
    val file_type: String,
    val has_struct: Int?,
    val subs_id: Int?,
    val rating_count: Int?,
    val hall_movie: Int?,
    val hall_award: Int?,
    val hall_bestseller: Int?,
    val thumbnail_edition: Int?,
    val not_sell_in_apple: Int?,
    val unpromoted: Int?,
    val flexible_pricing_enable: Int?,
    val flexible_pricing_description: String?,
    val has_subs_package: Int?,
    val book_thumbnail_path: String?,
    val subs_name: String?,
    val category_name: String?,
    val system_need_verify_idcard: Int?,//====id card
    val publisher_need_verify_idcard: Int?,
    val is_shop_campaign: Int?,
    val is_shop_campaign_example: Int?,
    val package_book_id: String?,
    val quota_max_order_success: Int?,
    val quota_used_order_success: Int?,
    val promotion_price_baht: String?,
    val promotion_price_dollar: String?,
    val original_price_baht: String?,
    val original_price_dollar: String?,
    val promotion_end_date: Date?,
    val article_code:String?
) {
    /**
     * Built by plain string templating, so a null book_thumbnail_path or thumbnail_edition appears
     * as the text "null" in the URL rather than failing. The edition goes in the v query
     * parameter, so a new edition yields a different URL for the same path.
     */
    val fullThumbnailPathBaseOnScreenResolution: String
        get() = "$book_thumbnail_path${BookStorage.screenResolutionSuffix()}.gif?v=$thumbnail_edition"
}
