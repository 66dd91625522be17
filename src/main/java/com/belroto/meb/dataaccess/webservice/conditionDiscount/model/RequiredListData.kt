package com.belroto.meb.dataaccess.webservice.conditionDiscount.model

import com.google.gson.annotations.SerializedName

/**
 * Response model for one required item of a condition discount. Every field is nullable, so a key
 * missing from the response leaves null rather than failing. Each SerializedName string names the JSON key
 * the field binds to, so renaming a property is safe but changing a key string breaks parsing.
 */
data class RequiredListData(
    @SerializedName("condition_discount_required_id")
    val conditionDiscountRequiredId: Int?,
    @SerializedName("condition_discount_id")
    val conditionDiscountId: Int?,
    @SerializedName("item_id")
    val itemId: Int?,
    @SerializedName("item_type")
    val itemType: String?,
    @SerializedName("book_thumbnail_path")
    val bookThumbnailPath: String?,
    @SerializedName("book_id")
    val bookId: Int?,
    @SerializedName("book_name")
    val bookName: String?,
    @SerializedName("user_id_publisher")
    val userIdPublisher: Int?,
    @SerializedName("book_author")
    val bookAuthor: String?,
    @SerializedName("item_original_cover_price")
    val itemOriginalCoverPrice: Double?,
    @SerializedName("item_original_baht_price")
    val itemOriginalBahtPrice: Double?,
    @SerializedName("item_original_dollar_price")
    val itemOriginalDollarPrice: Double?,
    @SerializedName("item_original_t1c_price")
    val itemOriginalT1CPrice: Double?,
    @SerializedName("item_original_ivr_price")
    val itemOriginalIVRPrice: Double?,
    @SerializedName("publisher_writer")
    val publisherWriter: String?
)
