/*
 * Stateless singleton with no members, usable as a marker value.
 */
package unnamed

object EmptyHolder
