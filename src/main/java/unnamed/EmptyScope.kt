/*
 * A single shared PriceState instance that adds no members of its own.
 */
package unnamed

object EmptyScope: PriceState() {

}
