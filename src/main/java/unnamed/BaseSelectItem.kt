/*
 * Open subclass of BaseItem that adds no members of its own.
 */
package unnamed

open class BaseSelectItem : BaseItem()
