/*
 * Declares what the series page must offer its presenter: updating and scrolling its rows, errors
 * and empty states, the follow, share, series picker and coin dialogs, and opening search,
 * category, publisher and series pages. It also fills in BookListView, StoreSearchView and
 * ShelfNavigator, giving several of their callbacks default bodies that forward to this
 * interface's own methods. An implementing page therefore writes only the abstract members.
 */
package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import com.belroto.meb.search.StoreSearchInitialData
import com.belroto.meb.view.dialog.stamp.PayWithMebCoinViewModel
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

/**
 * The series page: its rows, dialogs and the pages it opens.
 */
interface BookStoreView : BookListView, StoreSearchView, ShelfNavigator {
    fun updateItems(item: List<IBaseAdapterItemWithDiffCallback>)
    fun scrollToPosition(position: Int)
    fun showSeriesBookPicker(seriesName: String, bookInSeries: List<Book2>)
    fun showError()
    fun openSearch(searchData: StoreSearchInitialData)
    fun onSeriesNotFound()
    fun onDataEvent(data: BookDetailArgs)
    fun showFollowDialog(sm: BookInfoViewModel?)
    fun showShareDialog(um: ShareData?)
    fun openCategory(categoryId: Int, categoryName: String)
    fun navigateBackOutOfBookDetail()
    fun showSortMenu(view: View, item: StoreSeriesItemViewModel)
    fun openPublisher(publisherId: Int, publisherName: String, isAudio: Boolean)
    fun reload()
    fun showEmptyItem()
    fun openSeries(seriesId: Int, seriesName: String)
    /**
     * Redeclared abstract here, so the page must supply it; showEmptyMessage forwards to it.
     */
    override fun showMessage(message: String)
    fun dismissFollowDialog()

    // The follow and share dialogs' names for the series page's own calls.
    override fun showInitialData(storeSearchInitialData: StoreSearchInitialData?) { storeSearchInitialData?.let { openSearch(it) } }
    /**
     * showInitialData does nothing when no search data is passed.
     */
    override fun showCategory(categoryId: Int, categoryName: String) = openCategory(categoryId, categoryName)
    override fun showSortOption(sortKey: Int, sortName: String, enablePromo: Boolean) = openPublisher(sortKey, sortName, enablePromo)
    override fun showPromotion(promoId: Int, promoName: String) = openSeries(promoId, promoName)
    override fun showResults(result: ShareData) = showShareDialog(result)
    override fun showTitle(storeSearchInitialData: BookInfoViewModel) = showFollowDialog(storeSearchInitialData)
    override fun showEmptyMessage(emptyMessage: String) = showMessage(emptyMessage)
    override fun openLink(link: String) = openUrl("", link)
    // The share dialog's Facebook button: the series' page url, name and id, as the book page shares.
    override fun navigate(containerId: String, containerType: String, containerName: String) {
        (this as? Fragment)?.let { ShareHelper.shareBook(it, containerId, containerType, containerName) }
    }
    /**
     * A page that is not a Fragment gets no share from the navigate default, because the cast
     * there gives null.
     */
    fun attachFragment(fragment: Fragment)
    fun setPageActive(value: Boolean)
    fun showMaxPercentUse(maxPercentUse: String)
    fun showSharedDialog()
    fun showCoinConfirmation(viewModel: PayWithMebCoinViewModel)
}
