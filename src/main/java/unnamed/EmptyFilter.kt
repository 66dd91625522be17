/*
 * A single, stateless ScreenEvent instance that adds no members of its own.
 */
package unnamed

object EmptyFilter : ScreenEvent()
