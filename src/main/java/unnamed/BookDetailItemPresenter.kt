package unnamed

import android.view.View
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

/**
 * What the rows of a book detail page call on their presenter: book rows (open, viewed, menu),
 * the store lists within the page, the sample button's text and the page's end.
 */
interface BookDetailItemPresenter {
    fun setData(itemModel: BookListItem)

    fun onItemViewed(itemViewModel: BookListItem)

    fun onMenuItemLongClick(menuItem: MoreMenuItem, view: View?): Boolean

    fun onItemAttached(viewModel: IBaseAdapterItemWithDiffCallback)

    fun onClickRecyclerItem(viewModel: IBaseAdapterItemWithDiffCallback)

    fun getSampleButtonText(isAudio: Boolean): String

    fun onCommentListChanged()

    fun onDestroy()
}
