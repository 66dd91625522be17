package com.belroto.meb.dataaccess.webservice.store.model.book

/** A book of a promotion list as the promotion API sends it. */
class PromotionItemData(
    val item_id: Int?,
    val item_name: String?,
    val item_author: String?,
    val item_publisher: String?,
    val user_id_publisher: Int?,
    val category_id: Int?,
    val category_name: String?,
    val item_cover_price: Double?,
    val item_baht_price: Double?,
    val item_dollar_price: Double?,
    val item_t1c_price: Double?,
    val item_ratings: Double?,
    val rating_count: Int?,
    val file_type: String?,
    val has_struct: Boolean?,
    val book_thumbnail_path: String?,
    val thumbnail_edition: Int?,
    val has_subs_package: Boolean?,
    val subs_id: Int?,
    val subs_name: String?,
    val hall_movie: Boolean?,
    val hall_award: Boolean?,
    val hall_bestseller: Boolean?
)
