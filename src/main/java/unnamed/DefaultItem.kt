/*
 * Extends BaseItem without adding or overriding anything, so it behaves exactly as BaseItem.
 */
package unnamed

open class DefaultItem : BaseItem() {
}
