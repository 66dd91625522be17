/*
 * Open base class with no members of its own, extending CollectionPreconditions.
 */
package unnamed

open class CommonBaseItem : CollectionPreconditions()
