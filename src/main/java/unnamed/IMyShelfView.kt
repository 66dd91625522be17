package unnamed

import android.app.Activity
import android.view.View
import com.belroto.meb.view.dialog.model.ConfirmationDownloadWithMobileNetwork
import com.belroto.meb.view.eink.IEinkPaginationView

/** The shelf screen, as its presenter drives it. */
interface IMyShelfView : IEinkPaginationView {
    fun viewModel(): MyShelfViewModel
    fun presenter(): IMyShelfPresenter?
    fun activity(): Activity?
    fun bindViewModel()

    fun notifyShelfChanged()
    fun notifyItemChanged(index: Int)
    fun itemViewModelAt(index: Int): ShelfItemViewModel?
    fun firstVisiblePosition(): Int
    fun scrollToPosition(position: Int)
    fun setAllItemsSelected(selected: Boolean)
    fun refreshToolbar()
    fun onPackClosed()
    fun updateDownloadState(queue: List<Player>, isPaused: Boolean)
    fun updateDownloadBar(queue: List<Player>)
    fun updateMigrateProgress(progress: Int)

    fun showAlertMessage(message: String)
    fun showToast(message: String)
    fun showLoading(message: String)
    fun hideLoading()
    fun showNoInternet()
    fun showMigratingMessage()
    fun showConfirmDialog(title: String, message: String, cancelText: String, confirmText: String, onConfirm: () -> Unit)
    fun showShelfViewModeMenu(current: ViewMode, anchor: View?, onSelected: (ViewMode) -> Unit)
    fun showSortMenu(current: SortMode, anchor: View?, onSelected: (SortMode) -> Unit)
    fun showMoreMenu(onSelected: (ShelfMenuItem) -> Unit, anchor: View?)
    fun showFilterMenu(anchor: View, types: List<ShelfFilterType>, categories: List<String>, selectedLabel: String,
                       onSelected: (FilterSelection) -> Unit)
    fun showManageActionDialog(onSelected: (ManageAction) -> Unit)
    fun showFileTypeChooser(onChosen: (ContentFormat) -> Unit)
    fun showItemMenu(position: Int, book: Book)
    /** Asks how to download on mobile data; the answer is DownloadWithMobileNetwork, DownloadWithWifi or DownloadSetting. */
    fun showMobileNetworkConfirmation(reason: Any?, multipleBooks: Boolean, onAnswer: (Any) -> Unit)
    fun showNotEnoughStorage(requiredMb: Double, availableMb: Double)
    fun showDownloadRequired(book: Book, waitForWifi: Boolean)
    fun showPromotionExpired(book: Book, onConfirm: () -> Unit)
    fun showT1CConnect()
    fun showT1CRegister()
    /** On e-ink devices Wi-Fi may be off to save power: [onReady] runs once it is on, [onFail] when it is not turned on. */
    fun handleEinkActionRequirementWiFi(onFail: (() -> Unit)?, onReady: () -> Unit)

    fun openDownloadSetting()
    fun openBookDetail(book: Book)
    fun shareBook(book: Book)
    fun rateBook(book: Book)

    fun setLoadingVisible(isVisible: Boolean)
    /** Shows the shelf's rows; [animateList] runs the list's layout animation. */
    fun showBooks(books: List<Book>, animateList: Boolean = false)
    /** The shelf header: its title and the number of books under it. */
    fun showMessageWithCode(message: String, code: Int)
    fun showTwoLineMessage(title: String, message: String)
    fun setBookSelected(book: Book, value: Boolean)
    fun refreshList()
    /** The mobile data warning for a download of [sizeMb] MB; the answer goes to [callback]. */
    fun showNetworkConfirmation(sizeMb: Double, fromBookDetail: Boolean, callback: (ConfirmationDownloadWithMobileNetwork) -> Unit)
    fun showFilter(onSelected: (ContentFormat) -> Unit)
    /** Runs [action] once the list's running item animations end (at once when none runs). */
    fun runAfterAnimation(action: () -> Unit)
}
