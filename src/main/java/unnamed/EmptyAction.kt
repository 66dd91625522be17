/*
 * Single shared PriceState instance carrying no data of its own.
 */
package unnamed

object EmptyAction : PriceState()
