/*
 * A singleton BaseTemplate that adds no members of its own.
 */
package unnamed

object EmptyHandler : BaseTemplate()
