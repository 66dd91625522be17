package unnamed

import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

/**
 * Rows of the my cloud page, bound with the page's presenter.
 */
class MyCloudAdapter(presenter: ReviewListPresenter) : BindableRecyclerViewAdapter(presenter = presenter) {

    /** Diffs the rows; a row without a diff callback throws ClassCastException (the page then pushes the list plainly). */
    @JvmName("updateViewModelsWithDiffCallback")
    fun updateItemWithDiffCallback(itemList: List<IBaseAdapterItemViewModel>) =
        updateItemWithDiffCallback(itemList.map { it as IBaseAdapterItemWithDiffCallback })
}
