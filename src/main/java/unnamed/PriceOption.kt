/*
 * Price options that share a code: a free subscription by id, or a special price.
 */
package unnamed

sealed class PriceOption {
    abstract val code: String

    data class FreeSubscription(override val code: String, val subscriptionId: Int) :
        PriceOption()

    data class SpecialPrice(override val code: String, val price: Double) : PriceOption()
}
