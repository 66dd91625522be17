/*
 * Holds one promotion item as a plain immutable value with no logic of its own; every property is
 * nullable, so absent data shows up as null, and callers must null-check each field before use.
 * Kotlin's data class generates equals, hashCode, toString, copy and componentN from the
 * constructor parameters.
 */
package com.belroto.meb.dataaccess.webservice.store.model.cache

/**
 * All 34 properties are in the primary constructor, so equality and hashing compare every field,
 * and copy is how a changed instance is made. The price fields are Strings, so numeric use needs
 * parsing that can fail on non-numeric text. flexible_pricing_enable is an Int rather than a
 * Boolean, so callers test its numeric value.
 */
data class PromotionItemToBuyData(val item_id_to_buy: Int?,
                                  val item_type_to_buy: String?,
                                  val item_publisher: String?,
                                  val category_id: String?,
                                  val category_name: String?,
                                  val item_name: String?,
                                  val item_author: String?,
                                  val item_cover_price: String?,
                                  val item_baht_price: String?,
                                  val item_dollar_price: String?,
                                  val item_t1c_price: String?,
                                  val subs_issue_num: Int?,
                                  val item_ratings: Double?,
                                  val file_type: String?,
                                  val has_struct: Boolean?,
                                  val not_sell_in_apple: Boolean?,
                                  val user_id_publisher: Int?,
                                  val book_thumbnail_path: String?,
                                  val has_subs_package: Boolean?,
                                  val subs_id: Int?,
                                  val rating_count: Int?,
                                  val subs_name: String?,
                                  val cover_book_id: Int?,
                                  val article_code: String?,
                                  val category_code: String?,
                                  val publisher_code: String?,
                                  val author_code: String?,
                                  val hall_movie: Boolean?,
                                  val hall_award: Boolean?,
                                  val hall_bestseller: Boolean?,
                                  val thumbnail_edition: Int?,

                                  val is_shop_campaign: Boolean?,
                                  val flexible_pricing_enable: Int?,
                                  val flexible_pricing_description: String?

)
