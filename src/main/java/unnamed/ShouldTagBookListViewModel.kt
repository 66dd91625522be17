/*
 * List state for the should-tag book list. It keeps one list cell and one footer cell, and shows
 * loading, empty and retry states through the list cell's own methods.
 */
package unnamed

import androidx.databinding.ObservableBoolean

import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel

class ShouldTagBookListViewModel : TagAdapterListState() {
    val tapToRetry = ObservableBoolean(false)

    private val listItem: ShouldTagBookViewModel =
        ShouldTagBookViewModel()

    private val footerItem: MyAssignedTagSectionHeaderViewModel =
        MyAssignedTagSectionHeaderViewModel()


    /**
     * The list starts with three entries, including loadingCell; initItem rebuilds it with only
     * the list cell and the footer.
     */
    override val item: MutableList<IBaseAdapterItemViewModel> =
        mutableListOf(listItem, footerItem, loadingCell)

    override fun initItem() {
        item.apply {
            clear()
            add(listItem)
            add(footerItem)
        }
        // The inherited flags are reset along with the items, so a rebuilt list shows neither
        // retry nor empty.
        isTapToRetry.set(false)
        isEmptyItem.set(false)
    }

    fun showLoading() = listItem.updateLoadingCell()
    fun showEmpty() = listItem.showEmptyItemCell()
    fun showRetry(shouldTagBookList: List<ShouldTagBookItemViewModel>) {
        listItem.showTapToRetry(shouldTagBookList)
    }

    fun updateBooks(shouldTagBookViewModelList: List<ShouldTagBookItemViewModel>, updatePageData: Boolean) {
        // An empty list shows the empty cell instead, and updatePageData is ignored in that case.
        if (shouldTagBookViewModelList.isNotEmpty()) {
            listItem.updateItem(shouldTagBookViewModelList, updatePageData)
        } else showEmpty()
    }
}
