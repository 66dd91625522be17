/*
 * Contract for a host that takes a listener and a DialogActionItem adapter, and can be cleared.
 */
package unnamed

interface ListAdapterHost<T> {

    fun setListener(listener: ListAdapterListener)

    fun setAdapter(adapter: DialogActionItem<T>)

    fun clear()
}
