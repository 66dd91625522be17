package com.belroto.meb.scanner

import android.hardware.Camera
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.belroto.meb.CameraPreview
import com.belroto.meb.R
import com.belroto.meb.store.bookdetail.BookDetailFragmentData
import com.belroto.meb.store.buybook.BuyBookView
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.dialog.model.ConfirmationDownloadWithMobileNetwork
import com.belroto.meb.view.dialog.stamp.PayWithMebCoinViewModel
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import net.sourceforge.zbar.Image
import net.sourceforge.zbar.ImageScanner
import unnamed.Book2
import unnamed.BookDetailView
import unnamed.BookItem
import unnamed.BookPackageItem
import unnamed.BookFlexiblePriceViewModel
import unnamed.ContentFormat
import unnamed.Navigator
import unnamed.Subscription
import unnamed.ZbarScannerLayoutBinding

/**
 * The scanner page (meb:scanner_root): the camera preview is scanned frame by frame until a code
 * is read, or a code is typed in. An ISBN is searched in the store and its books are listed here;
 * any other code is taken as a promo code and opens the promotion page.
 */
class ScannerFragment : Fragment(), BookDetailView {

    private var binding: ZbarScannerLayoutBinding? = null
    private var presenter: ScannerPresenterImpl? = null
    private var camera: Camera? = null
    private val scanner = ImageScanner()
    private val handler = Handler(Looper.getMainLooper())
    private var scanning = true
    private var lastCode = ""
    private val books = mutableListOf<Book2>()
    private var listAdapter: ArrayAdapter<String>? = null

    private val previewCallback = Camera.PreviewCallback { data, previewCamera ->
        if (!scanning) return@PreviewCallback
        val size = previewCamera.parameters.previewSize
        val image = Image(size.width, size.height, "Y800")
        image.setData(data)
        if (scanner.scanImage(image) != 0) {
            scanning = false
            previewCamera.setPreviewCallback(null)
            scanner.results.firstOrNull()?.data?.let { onCodeRead(it) }
        }
    }

    private val autoFocus = Runnable {
        if (scanning) camera?.autoFocus(autoFocusCallback)
    }

    // The camera focuses once a second while it is still looking for a code.
    private val autoFocusCallback = Camera.AutoFocusCallback { _, _ -> handler.postDelayed(autoFocus, 1000) }

    override val position: Int
        get() = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val b = DataBindingUtil.inflate<ZbarScannerLayoutBinding>(inflater, R.layout.zbarscannerlayout, container, false)
        binding = b
        presenter = ScannerPresenterImpl(this)
        listAdapter = ArrayAdapter(b.root.context, android.R.layout.simple_list_item_1, mutableListOf<String>())
        b.scanListView.adapter = listAdapter
        b.scanListView.setOnItemClickListener { _, _, position, _ ->
            books.getOrNull(position)?.let { book -> activity?.let { Navigator.navigateToDeepLinkBookDetail(it, book.bookId) } }
        }
        b.buttonSearch.setOnClickListener { onCodeRead(b.scanText.text.toString().trim()) }
        b.buttonScan.setOnClickListener { restartScan() }
        return b.root
    }

    override fun onResume() {
        setPausedState(false)
        super.onResume()
        presenter?.attachView(this)
        startCamera()
    }

    override fun onPause() {
        stopCamera()
        presenter?.detachView()
        setPausedState(true)
        super.onPause()
    }

    override fun onDestroyView() {
        handler.removeCallbacksAndMessages(null)
        binding = null
        super.onDestroyView()
    }

    private fun startCamera() {
        if (camera != null) return
        // No camera, or one held by another app: the code can still be typed in.
        val opened = try {
            Camera.open()
        } catch (e: RuntimeException) {
            null
        } ?: return
        camera = opened
        binding?.cameraPreview?.run {
            removeAllViews()
            addView(CameraPreview(context, opened, previewCallback, autoFocusCallback))
        }
        opened.setPreviewCallback(previewCallback)
        opened.startPreview()
    }

    private fun stopCamera() {
        handler.removeCallbacks(autoFocus)
        camera?.run {
            setPreviewCallback(null)
            stopPreview()
            release()
        }
        camera = null
        binding?.cameraPreview?.removeAllViews()
    }

    private fun restartScan() {
        scanning = true
        camera?.run {
            setPreviewCallback(previewCallback)
            startPreview()
        }
    }

    /**
     * An ISBN (10 or 13 digits) is searched in the store; any other code is a promo code.
     */
    fun onCodeRead(code: String) {
        if (code.length in 10..13 && code.all { it.isDigit() }) {
            binding?.scanText?.setText(code)
            if (code != lastCode) {
                books.clear()
                lastCode = code
            }
            presenter?.getData(code)
        } else if (code.isNotEmpty()) {
            activity?.let { Navigator.navigateToScannerPage(it, true, code) }
        } else {
            presenter?.getData(code)
        }
    }

    override fun showAlertMessage(string: String) {
        Toast.makeText(context ?: return, string, Toast.LENGTH_SHORT).show()
    }

    override fun showMessage2(string: String) = showAlertMessage(string)

    override fun hideLoading() {
        binding?.loadingDialog?.visibility = View.GONE
    }

    override fun showContent() {
        binding?.loadingDialog?.visibility = View.VISIBLE
    }

    override fun showError() {
        books.clear()
        updateList()
    }

    override fun showBookDetail(bookDetailFragmentData: BookDetailFragmentData) {
        books.firstOrNull()?.let { book -> activity?.let { Navigator.navigateToDeepLinkBookDetail(it, book.bookId) } }
    }

    override fun showRelatedBooks(relatedBooks: List<Book2>, hadNext: Boolean, nextPageUrl: String) {
        if (nextPageUrl != lastCode) return
        books.addAll(relatedBooks)
        updateList()
    }

    private fun updateList() {
        listAdapter?.run {
            clear()
            addAll(books.map { it.bookName })
            notifyDataSetChanged()
        }
        binding?.scanManualTextView?.text = books.size.toString()
    }

    override fun onLoadMore() {
        presenter?.loadPromoBookByCurrentPromoCode()
    }

    override fun setTitle(title: String) {
        binding?.scanText?.setText(title)
    }

    override fun bindAdapter(adapter: BindableRecyclerViewAdapter) = buyBookView.bindAdapter(adapter)
    override fun hideProgress2() = buyBookView.hideProgress2()
    override fun showErrorMessage2() = buyBookView.showErrorMessage2()
    override fun handleEvent(viewModel: BookFlexiblePriceViewModel) = buyBookView.handleEvent(viewModel)
    override fun showMessage(message: String) = buyBookView.showMessage(message)
    override fun selectItem(selectedPos: Int) = buyBookView.selectItem(selectedPos)
    override fun showBookDialog(book: Book2, adapterItem: BookItem) = buyBookView.showBookDialog(book, adapterItem)
    override fun hideBookDialog() = buyBookView.hideBookDialog()
    override fun showConfirmation(items: List<IBaseAdapterItemWithDiffCallback>, totalPrice: Double, onConfirmed: () -> Unit) = buyBookView.showConfirmation(items, totalPrice, onConfirmed)
    override fun showCheckoutDialog(book: Book2, requiresUpgrade: Boolean, skipConfirmation: Boolean) = buyBookView.showCheckoutDialog(book, requiresUpgrade, skipConfirmation)
    override fun dismissDialog2() = buyBookView.dismissDialog2()
    override fun showLoading2() = buyBookView.showLoading2()
    override fun showCoinDialog(viewModel: PayWithMebCoinViewModel) = buyBookView.showCoinDialog(viewModel)
    override fun showOnCoverImage(book: Book2) = buyBookView.showOnCoverImage(book)
    override fun setLoadingState(isLoading: Boolean) = buyBookView.setLoadingState(isLoading)
    override fun updateQuantity(book: Book2, quantity: Int) = buyBookView.updateQuantity(book, quantity)
    override fun showRetry() = buyBookView.showRetry()
    override fun showTitle2(bundleName: String) = buyBookView.showTitle2(bundleName)
    override fun showPackageList(items: List<BookPackageItem>, onConfirmed: () -> Unit) = buyBookView.showPackageList(items, onConfirmed)
    override fun showEmptyState() = buyBookView.showEmptyState()
    override fun refreshContent() = buyBookView.refreshContent()
    override fun showBenefit(totalBooks: Int, type: ContentFormat, isFreeTrial: Boolean) = buyBookView.showBenefit(totalBooks, type, isFreeTrial)
    override fun showSubscriptionPrompt() = buyBookView.showSubscriptionPrompt()
    override fun showTrialEnded() = buyBookView.showTrialEnded()
    override fun showMarkAsRead() = buyBookView.showMarkAsRead()
    override fun showSeriesDialog(bookList: List<Book2>, hasMore: Boolean, clearList: Boolean, message: String?) = buyBookView.showSeriesDialog(bookList, hasMore, clearList, message)
    override fun showSaleBanner() = buyBookView.showSaleBanner()
    override fun showCoverImage() = buyBookView.showCoverImage()
    override fun showFavorite() = buyBookView.showFavorite()
    override fun showPurchaseSuccess() = buyBookView.showPurchaseSuccess()
    override fun runAfterAnimation(onConfirmed: () -> Unit) = buyBookView.runAfterAnimation(onConfirmed)
    override fun showReview() = buyBookView.showReview()
    override fun showCollections() = buyBookView.showCollections()
    override fun showAuthorBooks() = buyBookView.showAuthorBooks()
    override fun hideDownloadPrompt() = buyBookView.hideDownloadPrompt()
    override fun showPackageDetail() = buyBookView.showPackageDetail()
    override fun onClear() = buyBookView.onClear()
    override fun showPaymentError() = buyBookView.showPaymentError()
    override fun showPromotion() = buyBookView.showPromotion()
    override fun onCancel() = buyBookView.onCancel()
    override fun setDownloadEnabled(isEnabled: Boolean) = buyBookView.setDownloadEnabled(isEnabled)
    override fun showCheckout(viewModel: PayWithMebCoinViewModel) = buyBookView.showCheckout(viewModel)
    override fun onRetry() = buyBookView.onRetry()
    override fun onRefresh() = buyBookView.onRefresh()
    override fun showShareOptions() = buyBookView.showShareOptions()
    override fun finishView() = buyBookView.finishView()
    override fun openReader() = buyBookView.openReader()
    override fun setupImage(book: Book2, item: BookItem) = buyBookView.setupImage(book, item)
    override fun checkout() = buyBookView.checkout()
    override fun showBookSeries(book: Book2, showQueueNote: Boolean, isFavorite: Boolean, subscription: Subscription) = buyBookView.showBookSeries(book, showQueueNote, isFavorite, subscription)

    // Delegation embed class instances
    private val buyBookView: BuyBookView = BuyBookView()
    fun setPausedState(isPaused: Boolean) = buyBookView.setDialogQueuePaused(isPaused)
    fun initDelegate(fragment: Fragment) = buyBookView.setFragment(fragment)

    init {
        initDelegate(this)
    }

    override fun showMobileNetworkWarning(sizeMb: Double, onUserConfirmed: (ConfirmationDownloadWithMobileNetwork) -> Unit) = buyBookView.showMobileNetworkWarning(sizeMb, onUserConfirmed)

    override fun showSubscribeOffer() = buyBookView.showSubscribeOffer()

    override fun showDownloadPrompt() = buyBookView.showDownloadPrompt()

    override fun showRelatedBooks() = buyBookView.showRelatedBooks()

    override fun showBookOptions(book: Book2) = buyBookView.showBookOptions(book)

    override fun showBookProgress(book: Book2, subscription: Subscription, percentCompleted: Int, bookmarkLocation: Int) = buyBookView.showBookProgress(book, subscription, percentCompleted, bookmarkLocation)

    override fun openUrl(title: String, directUrl: String) = buyBookView.openUrl(title, directUrl)

    override fun navigateBack() = buyBookView.navigateBack()

    override fun showRatingDialog() = buyBookView.showRatingDialog()

    override fun showSeriesBooks() = buyBookView.showSeriesBooks()

    override fun showMessageAndOpenBook(title: String, message: String, book: Book2?, bookImage: BookItem?) = buyBookView.showMessageAndOpenBook(title, message, book, bookImage)

    override fun showSalePrice(maxPercentUse: String) = buyBookView.showSalePrice(maxPercentUse)

    companion object {
        @JvmStatic
        fun newInstance(): ScannerFragment = ScannerFragment()
    }
}
