/*
 * Open, empty subclass of ListUtils that other types may extend.
 */
package unnamed

open class ItemBase : ListUtils()
