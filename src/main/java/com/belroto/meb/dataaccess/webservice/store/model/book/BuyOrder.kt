package com.belroto.meb.dataaccess.webservice.store.model.book

import unnamed.JsonKey

/**
 * Only the annotated fields are renamed on the wire; ignore_check_promotion_quota has no JsonKey
 * and goes out under its property name. promoCode and buyAsPromo are non-null, so a caller must
 * always supply them.
 */
data class BuyOrder(
        @JsonKey("book_id")
        val bookId: Int?,
        @JsonKey("subs_package_id")
        val subsPackageId: Int?,
        @JsonKey("bundle_type_item_id")
        val bundleTypeItemId: Int?,
        @JsonKey("user_id_seller")
        val userIdSeller: Int?,
        @JsonKey("promo_code")
        val promoCode: String,
        @JsonKey("buy_as_promo")
        val buyAsPromo: Int,
        @JsonKey("baht_price")
        val bahtPrice: Float?,
        val ignore_check_promotion_quota: Int
)
