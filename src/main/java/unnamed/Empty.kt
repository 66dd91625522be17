/*
 * A single shared PriceState value, one instance as a Kotlin object.
 */
package unnamed

object Empty : PriceState()
