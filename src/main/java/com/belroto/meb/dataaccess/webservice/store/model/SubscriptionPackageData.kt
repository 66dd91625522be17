package com.belroto.meb.dataaccess.webservice.store.model

/**
 * One package of a subscription: how many issues, for how long, at which prices; auto_renew is 1
 * for a renewing plan.
 */
data class SubscriptionPackageData(
    val subs_package_id: Int?,
    val subs_package_name: String?,
    val subs_issue_num: Int?,
    val subs_time: String?,
    val subs_price_baht: Double?,
    val subs_price_dollar: Double?,
    val subs_price_full: Double?,
    val subs_price_t1c: Double?,
    val auto_renew: Int?
)
