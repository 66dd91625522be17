/*
 * Holds the purchase outcome, a description, three button labels and a nullable extra flag.
 */
package unnamed

class PurchaseCompleteInfo(
    val isPurchased: Boolean,
    val description: String,
    val openBookButtonText: String,
    val goToShelfButtonText: String,
    val keepShoppingButtonText: String,
    val optionalFlag: Boolean?
)
