/*
 * Declares what a shelf screen must offer to the code that drives it. That code reads the screen's
 * model, activity and current position, pushes counts, books and page index into it, and asks it
 * to open menus, popups and dialogs. The user's choices come back through the listener lambdas
 * passed in, so a caller continues its work inside those callbacks rather than from a return
 * value.
 */
package unnamed

import android.app.Activity
import android.view.View
import com.belroto.meb.view.IConnectingWifiDialog
import com.belroto.meb.view.dialog.model.ConfirmationDownloadWithMobileNetwork
import com.belroto.meb.view.eink.IEinkPaginationView

/**
 * Screen contract for the shelf and book detail list, covering paging, dialogs, messages and shelf
 * edits.
 */
interface MyShelfPageView : IEinkPaginationView, IConnectingWifiDialog {
    val viewModel: MyShelfPageViewModel
    val activity: Activity
    /**
     * Returns the list item model shown at the given adapter position.
     */
    fun getItemViewModel(position: Int): BaseViewTypedItem
    val dialogModel: OptionMenuListener
    val currentPosition: Int

    fun setCount(count: Int)
    fun setBookAt(position: Int, book: Book2)
    fun removeBook(book: Book2)

    /**
     * The listener is called with the ContentFormat the user picks.
     */
    fun showFilter(filterListener: Function1<ContentFormat, Unit>)
    fun showItemMenu(item: SortMode, anchorView: View, listener: Function1<SortMode, Unit>)
    /**
     * The listener takes a nullable FilterSelection, so an implementation may report that nothing
     * was chosen.
     */
    fun showFilterPopup(
        anchorView: View,
        genres: List<FilterMode>,
        filtersLocalized: List<String>,
        filterNames: String,
        listener: Function1<FilterSelection?, Unit>
    )

    fun showLoading()
    fun dismissLoading()

    fun showEmptyState()
    fun hideEmptyState()

    fun scrollToTop()

    fun showMessage(message: String)
    fun showMessageWithCode(message: String, resultCode: Int)
    fun showAlertMessage(message: String)
    fun showTwoLineMessage(message: String, type: String)

    /**
     * The listener takes no arguments and is invoked for the confirming choice.
     */
    fun showConfirmation(title: String, message: String, okButton: String, cancelButton: String, listener: () -> Unit)
    fun addBookToShelf(book: Book2)
    fun removeBookFromShelf(book: Book2)
    fun setOnRefreshListener(listener: Function1<RefreshEvent, Unit>)
    /**
     * The block is handed over to run later, once the screen's animation has ended, not at call
     * time.
     */
    fun runAfterAnimation(block: () -> Unit)
    fun openBook(book: Book2)
    fun finishActivity()

    /**
     * Listener receives the user's choice about downloading on the mobile network for a package of
     * the given size.
     */
    fun showNetworkConfirmation(packageSize: Double, hasMobileNetwork: Boolean, listener: Function1<ConfirmationDownloadWithMobileNetwork, Unit>)
    fun showBookDetail(book: Book2)
    /**
     * Falls back to a fixed English message when none is given.
     */
    fun showSyncDialog(message:String="Syncing books...Please wait.")
    fun hideSyncDialog()
    fun showBooks(
        bookList: List<Book2>,
        isRefresh: Boolean
    )

    fun refreshList()
    fun confirmBookRemoval(book: Book2, listener: () -> Unit)
    fun setRefreshing(isRefreshing: Boolean)
    /**
     * The listener is typed on CoverImage, the same type the root fragment's option menu items
     * use.
     */
    fun showSortMenu(listener: Function1<CoverImage, Unit>, anchorView: View)
    /**
     * A null isShow leaves the visibility decision to the implementation.
     */
    fun updateFloatingDownloadButton(num: Int, isShow: Boolean? = null)
    fun setPageIndex(index: Int)
    fun setLoadingVisible(visible: Boolean)
    fun showCategoryMenu(category: ViewMode, anchorView: View, listener: Function1<ViewMode, Unit>)
    fun setProgress(value: Int)
    fun setLocation(latitude: Double, longitude: Double)
    fun goToBookStore()
    fun setBookSelected(book: Book2, isSelected: Boolean)

}
