/*
 * Turns a book's subscription packages into subscription item view models.
 */
package unnamed

fun MutableList<BookSubscriptionPackage>.mapToBookSubscriptionPackageAdapterItem(book: Book2,subscription: BookSubscription): List<SubscriptionItemViewModel> {
    var index = 0
    // Removes the first package from the caller's own list, and throws if the list is empty.
    removeAt(0)
    return map {
                // The index is raised before each item is built, so the first remaining package
                // gets 1.
                index++
        SubscriptionItemViewModel(book,subscription,index, it.subsPackageId, it.subsIssueNum, it.subsPriceBaht,it.subsPriceFull)
    }
}
