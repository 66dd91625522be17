/*
 * Converts a BundleTypeData into a StoreBundle. It copies the type id and expiry date and attaches
 * the server and local times the caller supplies.
 */
@file:JvmName("BundleTypeDataKt")

package com.belroto.meb.dataaccess.webservice.bundle.model

import java.util.Date
import unnamed.StoreBundle

fun BundleTypeData.map(severDateTime: Date, localDateTime: Date): StoreBundle {
        return StoreBundle(
                typeId = bundle_type,
                expireDate = expire_date,
                serverDateTime = severDateTime,
                localDateTime = localDateTime
        )
}
