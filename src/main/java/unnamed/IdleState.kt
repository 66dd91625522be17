/*
 * Singleton PriceState that adds no members of its own.
 */
package unnamed

object IdleState: PriceState()
