/*
 * A single shared LoadState instance that declares no members of its own.
 */
package unnamed

object EmptyLoadState : LoadState()
