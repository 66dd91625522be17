/*
 * Declares no members of its own; it is one shared AbstractBaseHolder instance.
 */
package unnamed

object ErrorState2 : AbstractBaseHolder()
