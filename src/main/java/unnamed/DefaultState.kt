/*
 * Singleton AbstractBase subclass that adds no members of its own.
 */
package unnamed

object DefaultState : AbstractBase()
