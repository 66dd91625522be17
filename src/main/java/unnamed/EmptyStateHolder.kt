/*
 * Singleton PriceState that declares no members of its own.
 */
package unnamed

object EmptyStateHolder : PriceState() {
}
