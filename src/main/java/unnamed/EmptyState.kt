/*
 * Declares one shared PriceState instance with no state, visible only inside this module.
 */
package unnamed

internal object EmptyState : PriceState()
