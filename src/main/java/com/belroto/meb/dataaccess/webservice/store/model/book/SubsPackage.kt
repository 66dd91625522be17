package com.belroto.meb.dataaccess.webservice.store.model.book

/** A subscription package of a store item, as the item lists send it. */
class SubsPackage(
    val subs_package_id: Int?,
    val subs_issue_num: Int?,
    val subs_package_name: String?,
    val subs_price_baht: Double,
    val subs_price_dollar: Double,
    val subs_price_full: Double
)
