package unnamed

fun MutableList<BookSubscriptionPackage>.mapToTheOneBookSubscriptionPackageAdapterItem(
    book: Book2,
    subscription: BookSubscription,
): List<SubscribeTheOneAdapterItem> {
    // Removes the first package from the receiver list itself; an empty list throws
    // IndexOutOfBoundsException.
    removeAt(0)
    // displayOrder starts at 1, so the first package left becomes 1.
    return mapIndexed { index, pack ->
        SubscribeTheOneAdapterItem(
            book = book,
            subscription = subscription,
            displayOrder = index + 1,
            subsPackageId = pack.subsPackageId,
            subsIssueNum = pack.subsIssueNum,
            subsPriceBaht = pack.subsPriceBaht,
            subsPriceFull = pack.subsPriceFull,
            subsPriceT1C = pack.subsPriceT1C
        )
    }
}
