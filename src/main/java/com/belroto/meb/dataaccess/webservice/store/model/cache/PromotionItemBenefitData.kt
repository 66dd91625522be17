/*
 * Holds one item's promotion benefit as immutable properties: promotion and original prices in
 * baht, dollar and t1c, the reward needed to get an item free, a stamp expiry date, and the item's
 * catalogue details.
 */
package com.belroto.meb.dataaccess.webservice.store.model.cache

import java.util.Date

/**
 * Every property accepts null except thumbnail_edition, so it is the only value a caller must
 * always supply. Being a data class, equals, hashCode and copy use all constructor properties, so
 * two instances with every value equal compare equal. The promotion and original prices are
 * Double, while item_cover_price, item_baht_price and item_dollar_price are String, so comparing
 * them means parsing the strings first. stamp_expire_date and limit_date are java.util.Date, which
 * is mutable. Changing one of those Date objects after construction changes this object's equality
 * and hash code.
 */
data class PromotionItemBenefitData(val promotion_benefit_type:Int?,
                                    val promotion_price_baht:Double?,
                                    val promotion_price_dollar:Double?,
                                    val promotion_price_t1c:Double?,
                                    val original_price_baht:Double?,
                                    val original_price_dollar:Double?,
                                    val original_price_t1c:Double?,
                                    val reward_type_to_get_free:String?,
                                    val reward_amount_to_get_free:Int?,
                                    val reward_unit_to_get_free:String?,
                                    val stamp_expire_date:Date?,
                                    val item_id_to_get_free:Int?,
                                    val item_type_to_get_free:String?,
                                    val item_publisher:String?,
                                    val category_id:String?,
                                    val category_name:String?,
                                    val item_name:String?,
                                    val item_author:String?,
                                    val item_cover_price:String?,
                                    val item_baht_price:String?,
                                    val item_dollar_price:String?,
                                    val subs_issue_num:Int?,
                                    val item_ratings:Double?,
                                    val file_type:String?,
                                    val has_struct: Boolean?,
                                    val not_sell_in_apple: Boolean?,
                                    val user_id_publisher: Int?,
                                    val book_thumbnail_path:String?,
                                    val has_subs_package: Boolean?,
                                    val subs_id: Int?,
                                    val rating_count:Int?,
                                    val subs_name : String?,
                                    val cover_book_id: Int?,
                                    val article_code: String?,
                                    val category_code: String?,
                                    val publisher_code: String?,
                                    val author_code: String?,
                                    val hall_movie: Boolean?,
                                    val hall_award:Boolean?,
                                    val hall_bestseller:Boolean?,
                                    val thumbnail_edition:Int,
                                    val limit_date:Date?,
                                    val enable: Boolean?
                                    )
