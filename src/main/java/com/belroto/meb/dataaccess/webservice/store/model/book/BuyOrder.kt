package com.belroto.meb.dataaccess.webservice.store.model.book

import com.google.gson.annotations.SerializedName

/**
 * Only the annotated fields are renamed on the wire; ignore_check_promotion_quota has no SerializedName
 * and goes out under its property name. promoCode and buyAsPromo are non-null, so a caller must
 * always supply them.
 */
data class BuyOrder(
        @SerializedName("book_id")
        val bookId: Int?,
        @SerializedName("subs_package_id")
        val subsPackageId: Int?,
        @SerializedName("bundle_type_item_id")
        val bundleTypeItemId: Int?,
        @SerializedName("user_id_seller")
        val userIdSeller: Int?,
        @SerializedName("promo_code")
        val promoCode: String,
        @SerializedName("buy_as_promo")
        val buyAsPromo: Int,
        @SerializedName("baht_price")
        val bahtPrice: Float?,
        val ignore_check_promotion_quota: Int
)
