/*
 * Stateless singleton subclass of AbstractBase3 with no members of its own.
 */
package unnamed

object EmptyItem: AbstractBase3()
