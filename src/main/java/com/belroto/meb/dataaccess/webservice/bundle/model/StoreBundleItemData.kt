/*
 * One purchasable bundle option, with id, name, baht, dollar and t1c prices, and an extension
 * period.
 */
package com.belroto.meb.dataaccess.webservice.bundle.model

class StoreBundleItemData(
    val bundle_type_item_id: Int,
    val bundle_type_item_name: String,
    val bundle_baht_price: Double,
    val bundle_dollar_price: Double,
    val bundle_extend_period: Int,
    val bundle_t1c_price: Double
)
