/*
 * A single shared FeedRequestBase instance with no members of its own.
 */
package unnamed

object EmptyState2 : FeedRequestBase()
