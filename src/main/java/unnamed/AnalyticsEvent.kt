/*
 * Each event carries the data it reports: a viewed book's id, a store section's code, or a
 * purchase's item id, name, price and kind.
 */
package unnamed

/** The analytics events the store sends. */
sealed class AnalyticsEvent {

    class BookDetailView(val bookId: Int) : AnalyticsEvent()

    class StoreSectionEvent(val type: SectionType) : AnalyticsEvent() {
        /**
         * Each section type and item type is a singleton object holding its fixed code string.
         */
        abstract class SectionType(val code: String) {
            object NotificationSectionType : SectionType("NOTIFICATION")
        }
    }

    class Purchase(val itemId: Int, val itemName: String, val price: Double, val itemType: ItemType) : AnalyticsEvent() {
        abstract class ItemType(val code: String) {
            object Book : ItemType("BOOK")
            object Subscription : ItemType("SUBSCRIPTION")
        }
    }
}
