/*
 * Declares three setters, each handing over an item object as its listener.
 */
package unnamed

interface ActionListener {

    fun setOnMoreClickListener(listener: ActionItem)

    fun setOnBookClickListener(listener: CreateCollectionItem)

    fun setOnRetryListener(listener: CollectionSelectItem)
}
