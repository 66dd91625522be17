/*
 * Turns a book's subscription packages into adapter items, numbered by purchase count.
 */
package unnamed

fun MutableList<BookSubscriptionPackage>.mapToTheOneBookSubscriptionPackageAdapterItem(
    book: Book2,
    subscription: BookSubscription,
): List<SubscribeTheOneAdapterItem> {
    // Removes the first package from the caller's own list and throws on an empty list; e.g. [p0,
    // p1, p2] yields items for p1 and p2 with counts 1 and 2.
    removeAt(0)
    // purchaseCount starts at 1, so the first package left becomes 1.
    return mapIndexed { index, pack ->
        SubscribeTheOneAdapterItem(
            book = book,
            subscription = subscription,
            purchaseCount = index + 1,
            itemId = pack.subsPackageId,
            pointAmount = pack.subsIssueNum,
            salePrice = pack.subsPriceBaht,
            originalPrice = pack.subsPriceFull,
            amount = pack.subsPriceT1C
        )
    }
}
