/*
 * A single shared CreatePinState instance that declares no members of its own.
 */
package unnamed

object EmptyCreatePinState : CreatePinState()
