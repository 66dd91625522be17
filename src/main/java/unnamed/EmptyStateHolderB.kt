/*
 * Singleton AbstractBaseHolder subclass that declares no members of its own.
 */
package unnamed

object EmptyStateHolderB : AbstractBaseHolder()
