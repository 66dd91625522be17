package com.belroto.meb.dataaccess.webservice.store.model

import unnamed.Book
import unnamed.BookSubscription
import unnamed.BookSubscriptionPackage

/**
 * Publisher comes from the book, not the subscription; a null packages list still gives no
 * entries.
 */
fun SubscriptionData.toBusinessModel(book: Book): BookSubscription = BookSubscription(
    id = subs_id ?: 0,
    name = subs_name ?: "",
    publisher = book.publisherName,
    isAdultOnly = adult_only == 1,
    packages = packages?.toBusinessModels(book) ?: emptyList()
)

fun List<SubscriptionPackageData>.toBusinessModels(book: Book): List<BookSubscriptionPackage> {
    // Add purchase book into subscription for user to have option to buy single book
    val booksInSubscription = this.map { it.toBusinessModel() }.toMutableList()
    // The single-book option always goes in at index 0, ahead of every real package, and is added
    // even when the list is empty.
    booksInSubscription.add(
        index = 0,
        element = BookSubscriptionPackage(
            id = -1,
            issues = 1,
            name = "",
            price = book.priceBaht,
            priceDollar = book.priceDollar,
            priceCover = book.priceCover,
            isAutoRenew = false,
            time = "",
            priceT1c = book.theOneRedeemPrice
        )
    )

    return booksInSubscription
}

/**
 * Missing prices become -1.0 and a missing id becomes -1, so the -1 id is shared with the
 * single-book entry.
 */
fun SubscriptionPackageData.toBusinessModel(): BookSubscriptionPackage = BookSubscriptionPackage(
    id = subs_package_id ?: -1,
    issues = subs_issue_num ?: 1,
    name = subs_package_name ?: "",
    price = subs_price_baht ?: -1.0,
    priceDollar = subs_price_dollar ?: -1.0,
    priceCover = subs_price_full ?: -1.0,
    isAutoRenew = auto_renew == 1,
    time = subs_time ?: "",
    priceT1c = subs_price_t1c ?: -1.0
)
