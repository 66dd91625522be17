/*
 * A sealed price state with a single case, Priced, which holds a Double amount.
 */
package unnamed

sealed class PriceState {
    class Priced(val amount: Double) : PriceState()
}
