/*
 * Bundles a book's author entries into one flow-layout row and tells a list differ when that row
 * has changed. Only one author row is expected, since any two AuthorItem instances count as the
 * same item. Their contents are then compared by author name.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class AuthorItem(presenter: TextCallback) : FlowLayoutItem(presenter = presenter) {

    override fun getLayoutId(): Int {
        return R.layout.bookdetail_author
    }

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is AuthorItem
    }

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        if (item !is AuthorItem)
            return false
        // Different entry counts end the check early. Only entries that are AuthorViewModel with a
        // non-null name go into the name lists below.
        if (items.size != item.items.size)
            return false
        val authors = items.map {
            (it as? AuthorViewModel)?.authorName
        }.filterNotNull()
        val authors2 = item.items.map {
            (it as? AuthorViewModel)?.authorName
        }.filterNotNull()

        // Names are matched as sets, so order is ignored: ["A","B"] against ["B","A"] gives true.
        return authors.containsAll(authors2)
    }

    val authorItem: AuthorViewModel?
        get() = items.filterIsInstance(AuthorViewModel::class.java).firstOrNull()

    /**
     * Counts every entry, not only the AuthorViewModel ones.
     */
    val hasMultipleAuthors: Boolean
        get() = items.size > 1
}
