/*
 * Turns a StoreBundleItemData into a StoreBundleItem.
 */
@file:JvmName("StoreBundleItemDataKt")

package com.belroto.meb.dataaccess.webservice.bundle.model

import unnamed.StoreBundleItem

fun StoreBundleItemData.map(): StoreBundleItem {
        // Arguments are passed by position, and the extension period goes third, before the three
        // prices, unlike the field order above. Swapping two of the Double prices would still
        // compile.
        return StoreBundleItem(
                bundle_type_item_id,
                bundle_type_item_name,
                bundle_extend_period,
                bundle_baht_price,
                bundle_dollar_price,
                bundle_t1c_price
        )
}
