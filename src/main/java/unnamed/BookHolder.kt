/*
 * Holds one nullable UserProfile under the name book, and has no behaviour.
 */
package unnamed

class BookHolder(val book: UserProfile?)
