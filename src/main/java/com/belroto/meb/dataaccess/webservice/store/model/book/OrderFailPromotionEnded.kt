package com.belroto.meb.dataaccess.webservice.store.model.book

/**
 * An ordered book whose promotion ran out of quota: its price without the promotion.
 */
data class OrderFailPromotionEnded(
    val book_id: Int?,
    val book_baht_price: Double?
)
