/*
 * Builds a StoreBundle from StoreBundleData by copying fields across by name and converting each
 * nested item with StoreBundleItemData.map.
 */
@file:JvmName("StoreBundleDataKt")

package com.belroto.meb.dataaccess.webservice.bundle.model

import java.util.Date
import unnamed.StoreBundle

fun StoreBundleData.map(serverDateTime: Date, localDate: Date): StoreBundle {
        // The localDate argument fills the datetime field, and serverDateTime keeps its own field.
        // A null item list becomes an empty list, so itemList is never null.
        return StoreBundle(
            typeId = this.bundle_type,
            typeName = this.bundle_type_name,
            typeDescription = this.bundle_type_description,
            isShowInStore = this.is_show_in_store,
            expireDate = this.expire_date,
            datetime = localDate,
            serverDateTime = serverDateTime,
            storeBackgroundImg = this.store_background_img,
            storeLogoImg = this.store_logo_img,
            storeMiniLogoImg = this.store_mini_logo_img,
            itemList = this.bundle_type_item_list?.map { it.map() }?: listOf(),
            bookCount = this.book_count
        )
}
