/*
 * Closed set of purchase results: completed, pending, or rejected as expired or cancelled.
 */
package unnamed

sealed class PurchaseOutcome {
    object Completed : PurchaseOutcome()
    object Pending : PurchaseOutcome()
    sealed class Rejected : PurchaseOutcome() {
        object Expired : Rejected()
        object Cancelled : Rejected()
    }
}
