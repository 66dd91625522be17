package com.belroto.meb.dataaccess.webservice.store.model

/**
 * A subscription (magazine or series plan) and its packages, from getSubscriptionDetailsApp.
 */
data class SubscriptionData(
    val subs_id: Int?,
    val subs_name: String?,
    val adult_only: Int?,
    val packages: List<SubscriptionPackageData>?
)
