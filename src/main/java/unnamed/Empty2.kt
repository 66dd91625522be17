/*
 * Provides Empty2 as one shared EmptyBase instance with no added members.
 */
package unnamed

object Empty2 : EmptyBase()
