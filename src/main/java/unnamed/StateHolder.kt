/*
 * Wraps a single ViewState in a read-only property.
 */
package unnamed

class StateHolder(val state: ViewState)
