/*
 * Stateless singleton with no members, for results that carry no data.
 */
package unnamed

object EmptyObject
