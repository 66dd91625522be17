/*
 * Declares a class built from a BookCollection, with no members of its own.
 */
package unnamed

class CollectionHolder(collection: BookCollection)
