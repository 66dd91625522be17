/*
 * Converts a search-response record, whose fields are mostly nullable, into a Book, replacing
 * missing values with zeros, empty strings or false. The data class holds the raw response fields
 * and builds a thumbnail URL from them. One extension converts a single record, and a list
 * extension runs that conversion on each element. Integer flags become true only when they equal
 * 1. The Book is created with its id, and its other properties are then set inside an apply block.
 */
package com.belroto.meb.dataaccess.webservice.search.response

import java.util.Date
import unnamed.BookStorage
import unnamed.Book
import unnamed.doubleOrDefault
import unnamed.intOrDefault
import unnamed.stringOrDefault

/**
 * Property names match the response keys in snake_case, and only file_type is declared non-null.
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
     * Joins the path, the BookStorage suffix, ".gif" and thumbnail_edition as a version query. A
     * null path or edition is inserted as the text "null". For example, path "a/b", suffix "_x"
     * and edition 3 give "a/b_x.gif?v=3".
     */
    val fullThumbnailPathBaseOnScreenResolution: String
        get() = "$book_thumbnail_path${BookStorage.screenResolutionSuffix()}.gif?v=$thumbnail_edition"
}

/**
 * A missing book_id gives a Book with id 0. apply returns that same Book, so let returns it as
 * well.
 */
fun BookSearchResult.toBusinessModel() : Book {
    return Book(
            book_id?:0
    ).let { book->

        val ratingCount = rating_count?: 0
        val rating = book_ratings?.toDouble()?: 0.0

        book.apply {
            // Inside apply, plain this is the Book, so the label is needed to reach the search
            // result's fields.
            book.bookName = this@toBusinessModel.book_name?: ""
            book.categoryId = this@toBusinessModel.category_id?: 0
            book.categoryName = this@toBusinessModel.category_name?: ""
            book.author = this@toBusinessModel.book_author?: ""
            // The publisher id arrives as text, so a non-numeric value such as "abc" becomes 0.
            book.publisherId = this@toBusinessModel.user_id_publisher?.toIntOrNull()?: 0
            book.publisherName = this@toBusinessModel.book_publisher?: ""
            book.fileType = this@toBusinessModel.file_type.stringOrDefault()
            // A blank path such as "  " becomes an empty string.
            book.thumbnailPath = this@toBusinessModel.book_thumbnail_path.takeIf{
                !it.isNullOrBlank()
            }?: ""
            book.thumbnailEdition = this@toBusinessModel.thumbnail_edition.intOrDefault()
            // Only exactly 1 counts as true, so a value of 2 becomes false.
            book.isHasStruct = this@toBusinessModel.has_struct.intOrDefault() == 1

            book.ratingCount = ratingCount
            book.rating = rating
            book.priceBaht = this@toBusinessModel.book_baht_price?.toDouble()?: 0.0
            book.priceDollar = this@toBusinessModel.book_dollar_price?.toDouble()?: 0.0
            book.priceCover = this@toBusinessModel.book_cover_price?.toDouble()?: 0.0

            book.isHallAward = this@toBusinessModel.hall_award.intOrDefault() == 1
            book.isHallBestSeller = this@toBusinessModel.hall_bestseller.intOrDefault() == 1
            book.isHallMovie = this@toBusinessModel.hall_movie.intOrDefault() == 1
            book.subsId = this@toBusinessModel.subs_id?: 0
            book.subsName = this@toBusinessModel.subs_name?: ""
            book.isFlexiblePricingEnable = this@toBusinessModel.flexible_pricing_enable.intOrDefault() == 1
            book.flexiblePricingDescription = this@toBusinessModel.flexible_pricing_description?: ""

            book.isAdultOnly = this@toBusinessModel.adult_only.intOrDefault() == 1
            book.hasSubsPackage = this@toBusinessModel.has_subs_package.intOrDefault() == 1
            book.quotaMaxOrderSuccess = this@toBusinessModel.quota_max_order_success.intOrDefault()
            book.quotaUsedOrderSuccess = this@toBusinessModel.quota_used_order_success.intOrDefault()

            // Promotion prices arrive as strings, and text that does not parse becomes null before
            // it reaches doubleOrDefault.
            book.promotionPriceBaht = this@toBusinessModel.promotion_price_baht?.toDoubleOrNull().doubleOrDefault()
            book.promotionPriceDollar = this@toBusinessModel.promotion_price_dollar?.toDoubleOrNull().doubleOrDefault()
            book.originalPriceBaht = this@toBusinessModel.original_price_baht?.toDoubleOrNull().doubleOrDefault()
            book.originalPriceDollar = this@toBusinessModel.original_price_dollar?.toDoubleOrNull().doubleOrDefault()
            book.theOneRedeemPrice = this@toBusinessModel.book_t1c_price?.toDouble().doubleOrDefault()
            book.promotionEndDate_ = this@toBusinessModel.promotion_end_date

            // "12,x,15" gives [12, 0, 15]. The pieces are not trimmed, so "12, 15" gives [12, 0].
            // A null or blank value leaves packageBookIdList unset.
            this@toBusinessModel.package_book_id.takeIf { !it.isNullOrBlank() }?.let { packageBookIdString ->
                book.packageBookIdList = packageBookIdString.split(",").map{ it.toIntOrNull()?: 0 }
            }
            book.articleCode = this@toBusinessModel.article_code.stringOrDefault()
            // A null value compares unequal to 1, so it gives false.
            book.isShopCampaign = this@toBusinessModel.is_shop_campaign?.toInt() == 1

        }
    }
}
/**
 * The result keeps the same order and size as the input list.
 */
fun List<BookSearchResult>.toBusinessModels() : List<Book> {
    return this.map{ it.toBusinessModel()}
}
