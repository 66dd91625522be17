/*
 * A single shared BaseTemplate instance with no members of its own.
 */
package unnamed

object CacheBookListEmpty : BaseTemplate()
