/*
 * Wraps a BookCollection as a row for a diff-aware list adapter. areItemsTheSame matches rows by
 * collection id. areContentsTheSame also compares the name, the book count and the formatted count
 * text to decide whether a row must be redrawn. Two filter flags replace the stored name with a
 * localized title.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class CollectionItem(val collection: BookCollection) : IBaseAdapterItemWithDiffCallback {

    val isReadOnly = collection.isUnset
    /** Editable collections, which edit mode offers to delete. */
    val isLeader get() = !isReadOnly
    val isAllBooks = collection.isFilterOne
    val isLatestRead = collection.isFilterTwo
    /**
     * isAllBooks is checked first, so a collection with both filter flags shows the all-books
     * title.
     */
    val title
        get() = when {
            isAllBooks -> StringResources.getString(R.string.all_books_collection_name)
            isLatestRead -> StringResources.getString(R.string.latest_read_collection_name)
            else -> collection.collectionName
        }
    /**
     * Java callers see this as getSubTitle. bookCount selects the plural form, for example "1
     * book" against "3 books".
     */
    @get:JvmName("getSubTitle") val bookCountText
        get() = StringResources.getPluralString(R.plurals.collection_book_count, collection.bookCount)

    override fun getLayoutId(): Int {
        return R.layout.recyclerview_item_my_collection
    }

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is CollectionItem && item.collection.id == collection.id
    }

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is CollectionItem
                && item.collection.collectionName == collection.collectionName
                && item.collection.bookCount == collection.bookCount
                && item.bookCountText == bookCountText
    }
}
