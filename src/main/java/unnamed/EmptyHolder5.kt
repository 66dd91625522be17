/*
 * An empty open class with no members, which subclasses can extend.
 */
package unnamed

open class EmptyHolder5
