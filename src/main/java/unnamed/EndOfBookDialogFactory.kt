/*
 * Builds the end-of-book dialog: a titled dialog fragment whose recycler list is driven by an
 * end-of-book navigation presenter. The factory also acts as that presenter's view, forwarding
 * each view call to a wrapped BuyBookView. Callers configure it with withBookId and withTheme,
 * then call createEndOfBookDialog. That call creates the presenter on first use, attaches a fresh
 * adapter and root model, starts loadBookInfo, builds the fragment and hands it to the view.
 * Dialog state changes come back through onStateChanged to pause or resume the view's dialog
 * queue.
 */
package unnamed

import android.app.Activity
import android.view.Gravity
import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.belroto.meb.R
import com.belroto.meb.reader.navigation.EndOfBookNavigationPresenterImpl
import com.belroto.meb.store.buybook.BuyBookView
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.dialog.model.ConfirmationDownloadWithMobileNetwork
import com.belroto.meb.view.dialog.stamp.PayWithMebCoinViewModel
import com.belroto.meb.view.viewmodel.BindableRecyclerviewRootModel
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

/**
 * BookListView is implemented by Kotlin class delegation to the wrapped view. BuyBookViewContract
 * is implemented by the explicit one-line overrides below, so both interfaces end up served by the
 * same BuyBookView instance.
 */
class EndOfBookDialogFactory private constructor(private val view: BuyBookView) :
    BuyBookViewContract, BookListView by view {

    /**
     * The only public way to build the factory; it always wraps a new BuyBookView created with
     * these two flags.
     */
    constructor() : this(BuyBookView(false, true))

    /**
     * Null until the first createEndOfBookDialog call; after that the same presenter is reused by
     * every later call on this factory.
     */
    private var presenter: CategoryCallback? = null
    private var theme: ThemeMode = ThemeMode.Light
    /**
     * Read only when the presenter is created, and an Int is passed by value. Changing it through
     * withBookId after the first dialog has no effect on the existing presenter.
     */
    private var bookId: Int = 0

    /**
     * The returned fragment has already been passed to showDialog, so callers must not show it a
     * second time.
     */
    fun createEndOfBookDialog(activity: Activity, currentOpeningFileType: ContentFormat): TitledDialogFragment {
        // Starts empty; the adapter wraps this list, and rows arrive only through the presenter.
        val contents = mutableListOf<IBaseAdapterItemWithDiffCallback>()
        val dialogTitle = LocalizationHelper.getLocalizedString(R.string.finished_book_text)
        // The presenter is created once, with this call's activity and file type and the current
        // bookId. A second call made with another activity or format keeps the values from the
        // first call.
        if (presenter == null) presenter = EndOfBookNavigationPresenterImpl(this, bookId, currentOpeningFileType, activity, ServiceLocator.getMyBookManager(), ServiceLocator.getStoreService())
        val adapter = BindableRecyclerViewAdapter(contents, presenter)
        // A new adapter and root model are built on every call and assigned to the presenter,
        // replacing any earlier dialog's model. Because this happens before loadBookInfo, the
        // presenter already holds this dialog's model when loading starts. A presenter of any
        // other type would get neither the model nor the load call.
        val rootModel = BindableRecyclerviewRootModel(adapter)
        rootModel.let {
            // Only ThemeMode.Dark picks the dark divider; every other theme value gets the light
            // one.
            if (ThemeMode.Dark == theme) it.dividerDrawable = DisplayUtils.getDrawable(R.drawable.divider_app_theme_bg_15dp_dark)
            else it.dividerDrawable = DisplayUtils.getDrawable(R.drawable.divider_app_theme_bg_15dp)
        }
        (presenter as? EndOfBookNavigationPresenterImpl)?.recyclerViewRootModel = rootModel
        (presenter as? EndOfBookNavigationPresenterImpl)?.loadBookInfo()
        return TitledDialogFragment.Builder()
                .apply {
                    setData(rootModel, R.layout.bindable_recyclerview_layout, presenter)
                    title(dialogTitle)
                    baseTheme(theme)
                    // On e-ink builds the dialog gets a fixed width from a dimension resource,
                    // wraps its height, is centered and dims what lies behind it. On other builds
                    // it fills the parent.
                    if (AppConfig.isEink) {
                        size(DisplayUtils.getDimension(R.dimen.eink_end_of_book_dialog_width).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
                        gravity(Gravity.CENTER)
                        dimBackground()
                    } else {
                        matchParent()
                    }
                }
                .build()
                .apply {
                    // Each boolean state change is passed on to view.setDialogQueuePaused, so the
                    // view's dialog queue follows this dialog's state.
                    setStateChangedListener {
                        this@EndOfBookDialogFactory.onStateChanged(it)
                    }
                }
                .also { showDialog(it) }
    }

    fun onStateChanged(it: Boolean) {
        view.setDialogQueuePaused(it)
    }
    /**
     * Must be called before the first createEndOfBookDialog to reach the presenter; it returns the
     * same factory for chaining.
     */
    fun withBookId(bookId: Int): EndOfBookDialogFactory = apply { this.bookId = bookId }

    /**
     * Read on every createEndOfBookDialog call, for both the divider and the dialog's base theme,
     * so a later change affects the next dialog built.
     */
    fun withTheme(theme: ThemeMode): EndOfBookDialogFactory = apply { this.theme = theme }
    fun withBooleanOption(option: Boolean): EndOfBookDialogFactory {
        return this
    }

    /**
     * Showing is left to the wrapped view through setFragment; this factory keeps no reference to
     * the fragment.
     */
    fun showDialog(dialog: Fragment) {
        view.setFragment(dialog)
    }

    /**
     * Each override from here on forwards to one call on the wrapped view with its arguments
     * unchanged. The view method called does not always carry the override's name, so trace
     * behavior through the target method.
     */
    override fun showDownloadPrompt() = view.showDownloadPrompt()
    override fun setDownloadEnabled(shouldEnable: Boolean) {
        view.setDownloadEnabled(shouldEnable)
    }

    override fun finishView() = view.finishView()

    override fun bindAdapter(adapter: BindableRecyclerViewAdapter) = view.bindAdapter(adapter)
    override fun bindFlexiblePrice(viewModel: BookFlexiblePriceViewModel) = view.handleEvent(viewModel)
    override fun showMessage(message: String) = view.showToast(message)
    override fun showPackageDetail() = view.showPackageDetail()
    override fun onCheckoutRequested() = view.onCheckoutRequested()
    override fun showCheckoutDialog(book: Book2, isGift: Boolean, isRedeem: Boolean) {
        view.showCheckoutDialog(book, isGift, isRedeem)
    }

    override fun onItemSelected(itemId: Int) { view.onItemSelected(itemId) }
    override fun showSaleBanner() = view.showSaleBanner()
    override fun showPaymentError() = view.showPaymentError()
    override fun setLoadingState(shouldBlock: Boolean) {
        view.setLoadingState(shouldBlock)
    }
    override fun showRetry() = view.openCart()
    override fun showMaxPercentUse(maxPercentUse: String) = view.showMebStampInfo(maxPercentUse)
    override fun showPackageList(items: List<BookPackageItem>, onConfirmed: () -> Unit) {
        view.showPackageList(items, onConfirmed)
    }
    override fun showBundle(bundleName: String) = view.showBookNotInBundle(bundleName)
    override fun runAfterAnimation(onConfirmed: () -> Unit) = view.runAfterAnimation(onConfirmed)
    override fun openUrl(title: String, directUrl: String) = view.openDirectUrl(title, directUrl)

    override fun onBookRemoved(book: Book2) { view.onBookRemoved(book)}
    override fun showBookOptions(book: Book2) = view.showBookOptions(book)

    override fun showPurchaseSuccess() = view.showPurchaseSuccess()
    override fun showMessageAndOpenBook(title: String, message: String, book: Book2?, entry: BuyableBookItem?) {
        view.showMessageAndOpenBook(title, message, book, entry)
    }

    override fun onRetryRequested() = view.onRetryRequested()
    override fun showSubscriptionPrompt() = view.showSubscriptionPrompt()
    override fun showPromotion() = view.showPromotion()
    override fun hideDownloadPrompt() = view.hideDownloadPrompt()
    override fun showCoverImage() = view.showCoverImage()
    override fun showEmptyState() = view.showEmptyState()
    override fun showBookProgress(book: Book2, subscription: BookSubscription, loadToken: Int, requestCode: Int) {
        view.showBookProgress(book, subscription, loadToken, requestCode)
    }
    override fun onRefreshRequested() = view.showRedeemCodeDialog()
    override fun onClearRequested() = view.dismissBuyOrRedeemDialog()
    override fun refreshContent() = view.dismissRedeemSuccessDialog()
    override fun showCollections() = view.showCollections()
    override fun showRelatedBooks() = view.showRelatedBooks()
    override fun refreshOwnership() = view.refreshOwnership()
    override fun showBenefit(benefit: Int, type: ContentFormat, offset: Boolean) {
        view.showBenefit(benefit, type, offset)
    }
    override fun showMobileNetworkWarning(size: Double, onUserConfirmed: (ConfirmationDownloadWithMobileNetwork) -> Unit) {
        view.showMobileNetworkWarning(size, onUserConfirmed)
    }
    override fun navigateBack() = view.navigateBack()
    override fun showCoinDialog(viewModel: PayWithMebCoinViewModel) { view.showCoinDialog(viewModel) }
    override fun showCoinPayment(viewModel: PayWithMebCoinViewModel) { view.showCoinPayment(viewModel) }
    override fun hideBookDialog() = view.hideBookDialog()

    override fun showShareOptions() = view.showShareOptions()
    override fun showFavorite() = view.showFavorite()
    override fun showSeriesDialog(bookList: List<Book2>, sourcePosition: Boolean, skipRemaining: Boolean, title: String?) {
        view.showDialogToCheckout(bookList, sourcePosition, skipRemaining, title)
    }
    override fun showBookSeries(book: Book2, item: BuyableBookItem) {
        view.showBookSeries(book, item)
    }
    override fun onQuantityChanged(book: Book2, dataSourcePosition: Int) {
        view.onQuantityChanged(book, dataSourcePosition)
    }

    override fun openReader() = view.openReader()
    override fun showRatingDialog() = view.showRatingDialog()
    override fun showTrialEnded() = view.showTrialEnded()
    override fun showAuthorBooks() = view.showAuthorBooks()
    override fun showConfirmation(items: List<IBaseAdapterItemWithDiffCallback>, price: Double, onConfirmed: () -> Unit) {
        view.showConfirmation(items, price, onConfirmed)
    }

    override fun showBookDialog(book: Book2, adapterItem: BuyableBookItem) = view.showBookDialog(book, adapterItem)

    override fun showBookBenefit(book: Book2, canCollapse: Boolean, animate: Boolean, subscription: BookSubscription) {
        view.showBookBenefit(book, canCollapse, animate, subscription)
    }

    override fun clearSelection() {
        view.clearSelection()
    }

    override fun dismissDialog() = view.showMembershipRequired()
    override fun showLoading() = view.showSubscriptionNotFound()
    override fun hideLoading() = view.hideLoading()
    override fun showErrorMessage() = view.dismissSubscriptionDialog()
    override fun showSubscribeOffer() = view.showSubscribeOffer()
    override fun showNetworkError() = view.showAlreadyOwnedError()
    override fun onPurchaseCancelled() = view.dismissFlexiblePriceDialog()
}
