package com.belroto.meb.store.buybook

import unnamed.Book2
import unnamed.BuffetItem
import unnamed.BundleItem

/** The buffet period as what the cart buys: a bundle of its store, at the period's baht price. */
val BuffetItem.book: Book2
    get() = BundleItem(item.bundleId, item.bundleTypeItemId, false).apply {
        bookName = item.name
        priceBaht = item.bahtPrice
        buyingPrice = item.bahtPrice
    }
