/*
 * Maps nullable subscription web-service data to business models and turns missing values into
 * defaults. The package mapper puts a single-book purchase option built from the book's prices
 * ahead of the subscription's own packages.
 */
package com.belroto.meb.dataaccess.webservice.store.model

import unnamed.Book
import unnamed.BookSubscription
import unnamed.BookSubscriptionPackage

/**
 * adult_only becomes true only when it equals 1. A null package list yields an empty list, so the
 * single-book option is then absent too.
 */
fun SubscriptionData.toBusinessModel(book: Book): BookSubscription = BookSubscription(
    subsId = subs_id ?: 0,
    subsName = subs_name ?: "",
    publisher = book.publisherName,
    isAdultOnly = adult_only == 1,
    packages = packages?.toBusinessModels(book) ?: emptyList()
)

fun List<SubscriptionPackageData>.toBusinessModels(book: Book): List<BookSubscriptionPackage> {
    // Add purchase book into subscription for user to have option to buy single book
    val booksInSubscription = this.map { it.toBusinessModel() }.toMutableList()
    // Index 0 keeps the single-book option first. Its id of -1 and its issue count of 1 mark one
    // book rather than a package.
    booksInSubscription.add(
        index = 0,
        element = BookSubscriptionPackage(
            subsPackageId = -1,
            subsIssueNum = 1,
            subsPackageName = "",
            subsPriceBaht = book.priceBaht,
            subsPriceDollar = book.priceDollar,
            subsPriceFull = book.priceCover,
            autoRenew = false,
            subsTime = "",
            subsPriceT1C = book.theOneRedeemPrice
        )
    )

    return booksInSubscription
}

/**
 * A missing id becomes -1, the same id as the prepended single-book option, and a missing price
 * becomes -1.0.
 */
fun SubscriptionPackageData.toBusinessModel(): BookSubscriptionPackage = BookSubscriptionPackage(
    subsPackageId = subs_package_id ?: -1,
    subsIssueNum = subs_issue_num ?: 1,
    subsPackageName = subs_package_name ?: "",
    subsPriceBaht = subs_price_baht ?: -1.0,
    subsPriceDollar = subs_price_dollar ?: -1.0,
    subsPriceFull = subs_price_full ?: -1.0,
    autoRenew = auto_renew == 1,
    subsTime = subs_time ?: "",
    subsPriceT1C = subs_price_t1c ?: -1.0
)
