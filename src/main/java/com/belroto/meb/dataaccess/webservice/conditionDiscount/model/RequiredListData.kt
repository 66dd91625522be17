package com.belroto.meb.dataaccess.webservice.conditionDiscount.model

import unnamed.pC0

/**
 * Response model for one required item of a condition discount. Every field is nullable, so a key
 * missing from the response leaves null rather than failing. Each pC0 string names the JSON key
 * the field binds to, so renaming a property is safe but changing a key string breaks parsing.
 */
data class RequiredListData(
    @pC0("condition_discount_required_id")
    val conditionDiscountRequiredId: Int?,
    @pC0("condition_discount_id")
    val conditionDiscountId: Int?,
    @pC0("item_id")
    val itemId: Int?,
    @pC0("item_type")
    val itemType: String?,
    @pC0("book_thumbnail_path")
    val bookThumbnailPath: String?,
    @pC0("book_id")
    val bookId: Int?,
    @pC0("book_name")
    val bookName: String?,
    @pC0("user_id_publisher")
    val userIdPublisher: Int?,
    @pC0("book_author")
    val bookAuthor: String?,
    @pC0("item_original_cover_price")
    val itemOriginalCoverPrice: Double?,
    @pC0("item_original_baht_price")
    val itemOriginalBahtPrice: Double?,
    @pC0("item_original_dollar_price")
    val itemOriginalDollarPrice: Double?,
    @pC0("item_original_t1c_price")
    val itemOriginalT1CPrice: Double?,
    @pC0("item_original_ivr_price")
    val itemOriginalIVRPrice: Double?,
    @pC0("publisher_writer")
    val publisherWriter: String?
)
