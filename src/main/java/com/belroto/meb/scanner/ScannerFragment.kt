/*
 * Runs the scan screen. While resumed, it opens the camera and feeds each preview frame to a ZBar
 * ImageScanner, stopping at the first frame that yields a code; a code can also be typed and
 * searched. onCodeRead sends 10- to 13-digit codes to the presenter, whose answers return through
 * the BookDetailView and BookListView callbacks and fill the list; other codes open the scanner
 * page with the code attached. Purchase and dialog callbacks are forwarded to a BuyBookView, whose
 * dialog queue is paused and resumed with the fragment's lifecycle. While scanning, autofocus
 * repeats on a one-second handler loop.
 */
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
import unnamed.BookListView
import unnamed.BookPackageItem
import unnamed.BookFlexiblePriceViewModel
import unnamed.ContentFormat
import unnamed.Navigator
import unnamed.ZbarScannerLayoutBinding

/**
 * The scanner page (meb:scanner_root): the camera preview is scanned frame by frame until a code
 * is read, or a code is typed in. An ISBN is searched in the store and its books are listed here;
 * any other code is taken as a promo code and opens the promotion page.
 */
class ScannerFragment private constructor(private val buyBookView: BuyBookView) :
    Fragment(), BookDetailView, BookListView by buyBookView {

    /**
     * The public no-argument constructor that fragment recreation requires; it builds its own
     * BuyBookView.
     */
    constructor() : this(BuyBookView())

    private var binding: ZbarScannerLayoutBinding? = null
    private var presenter: ScannerPresenterImpl? = null
    private var camera: Camera? = null
    private val scanner = ImageScanner()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Cleared at the first code read. Frame scanning and the focus loop stop until restartScan
     * sets it again.
     */
    private var scanning = true
    /**
     * Last numeric code searched; showRelatedBooks keeps results only for this code.
     */
    private var lastCode = ""
    private val books = mutableListOf<Book2>()
    private var listAdapter: ArrayAdapter<String>? = null

    /**
     * Each preview frame is handed to ZBar as an 8-bit greyscale Y800 image of the preview size.
     */
    private val previewCallback = Camera.PreviewCallback { data, previewCamera ->
        if (!scanning) return@PreviewCallback
        val size = previewCamera.parameters.previewSize
        val image = Image(size.width, size.height, "Y800")
        image.setData(data)
        // A non-zero result means at least one symbol was found. The frame callback is removed so
        // no further frames arrive, and only the first result is used.
        if (scanner.scanImage(image) != 0) {
            scanning = false
            previewCamera.setPreviewCallback(null)
            scanner.results.firstOrNull()?.data?.let { onCodeRead(it) }
        }
    }

    private val autoFocus: Runnable = Runnable {
        if (scanning) camera?.autoFocus(autoFocusCallback)
    }

    // The camera focuses once a second while it is still looking for a code.
    private val autoFocusCallback: Camera.AutoFocusCallback = Camera.AutoFocusCallback { _, _ -> handler.postDelayed(autoFocus, 1000) }

    override fun getPosition(): Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val b = DataBindingUtil.inflate<ZbarScannerLayoutBinding>(inflater, R.layout.zbarscannerlayout, container, false)
        binding = b
        presenter = ScannerPresenterImpl(this)
        listAdapter = ArrayAdapter(b.root.context, android.R.layout.simple_list_item_1, mutableListOf<String>())
        b.scanListView.adapter = listAdapter
        // A row's position equals its index in books, since updateList fills the adapter from
        // books in order.
        b.scanListView.setOnItemClickListener { _, _, position, _ ->
            books.getOrNull(position)?.let { book -> activity?.let { Navigator.navigateToDeepLinkBookDetail(it, book.bookId) } }
        }
        // Typed text is trimmed and goes through the same path as a scanned code.
        b.buttonSearch.setOnClickListener { onCodeRead(b.scanText.text.toString().trim()) }
        b.buttonScan.setOnClickListener { restartScan() }
        return b.root
    }

    override fun onResume() {
        // The dialog queue resumes before the presenter is attached and the camera opens.
        setPausedState(false)
        super.onResume()
        presenter?.attachView(this)
        startCamera()
    }

    override fun onPause() {
        // The camera is stopped and released before the presenter detaches, and stopCamera also
        // cancels any pending focus post.
        stopCamera()
        presenter?.detachView()
        setPausedState(true)
        super.onPause()
    }

    override fun onDestroyView() {
        // Drops pending focus posts so none run after the view's binding is gone.
        handler.removeCallbacksAndMessages(null)
        binding = null
        super.onDestroyView()
    }

    private fun startCamera() {
        // A camera already held is kept, so a repeated onResume does not open a second one.
        if (camera != null) return
        // No camera, or one held by another app: the code can still be typed in.
        val opened = try {
            Camera.open()
        } catch (e: RuntimeException) {
            null
        } ?: return
        camera = opened
        // The preview container is emptied and given a new preview for this camera instance.
        binding?.cameraPreview?.run {
            removeAllViews()
            addView(CameraPreview(context, opened, previewCallback, autoFocusCallback))
        }
        opened.setPreviewCallback(previewCallback)
        opened.startPreview()
    }

    private fun stopCamera() {
        // The focus post is removed before release, so it does not call autoFocus on a released
        // camera.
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
        // Re-registers the frame callback that was removed when a code was read.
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
        // Example: "1234567890" (10 digits) is searched in the store; "ABC123" opens the promotion
        // page; an empty code is still passed to the presenter.
        if (code.length in 10..13 && code.all { it.isDigit() }) {
            binding?.scanText?.setText(code)
            // The same code searched again keeps the collected list; a new code empties it before
            // new results arrive.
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
        // Without an attached context, the message is dropped.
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
        // A failed search empties the list and its count.
        books.clear()
        updateList()
    }

    override fun showBookDetail(bookDetailFragmentData: BookDetailFragmentData) {
        // Opens the first listed book, if there is one; the passed data is not read.
        books.firstOrNull()?.let { book -> activity?.let { Navigator.navigateToDeepLinkBookDetail(it, book.bookId) } }
    }

    override fun showRelatedBooks(relatedBooks: List<Book2>, hadNext: Boolean, nextPageUrl: String) {
        // Results are added only when nextPageUrl equals the last code searched, so answers for an
        // earlier code are dropped.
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
        // The count of listed books is shown as text.
        binding?.scanManualTextView?.text = books.size.toString()
    }

    override fun onLoadMore() {
        presenter?.loadPromoBookByCurrentPromoCode()
    }

    override fun setTitle(title: String) {
        binding?.scanText?.setText(title)
    }

    /**
     * Each remaining BookDetailView and BookListView call is forwarded unchanged to buyBookView.
     */
    override fun bindAdapter(adapter: BindableRecyclerViewAdapter) = buyBookView.bindAdapter(adapter)
    override fun openCart() = buyBookView.openCart()
    override fun dismissSubscriptionDialog() = buyBookView.dismissSubscriptionDialog()
    override fun handleEvent(event: BookFlexiblePriceViewModel) = buyBookView.handleEvent(event)
    override fun hideBookDialog() = buyBookView.hideBookDialog()
    override fun showConfirmation(items: List<IBaseAdapterItemWithDiffCallback>, quantity: Double, onSubmit: () -> Unit) = buyBookView.showConfirmation(items, quantity, onSubmit)
    override fun showMembershipRequired() = buyBookView.showMembershipRequired()
    override fun showSubscriptionNotFound() = buyBookView.showSubscriptionNotFound()
    override fun showCoinPayment(payWithMebCoinViewModel: PayWithMebCoinViewModel) = buyBookView.showCoinPayment(payWithMebCoinViewModel)
    override fun showBookOptions(book: Book2) = buyBookView.showBookOptions(book)
    override fun setLoadingState(isLoading: Boolean) = buyBookView.setLoadingState(isLoading)
    override fun showMebStampInfo(message: String) = buyBookView.showMebStampInfo(message)
    override fun navigateBack() = buyBookView.navigateBack()
    override fun showPackageList(packageBookEntities: List<BookPackageItem>, onSubmit: () -> Unit) = buyBookView.showPackageList(packageBookEntities, onSubmit)
    override fun showEmptyState() = buyBookView.showEmptyState()
    override fun showBenefit(bookType: Int, type: ContentFormat, eBook: Boolean) = buyBookView.showBenefit(bookType, type, eBook)
    override fun clearSelection() = buyBookView.clearSelection()
    override fun showSubscribeOffer() = buyBookView.showSubscribeOffer()
    override fun showDownloadPrompt() = buyBookView.showDownloadPrompt()
    override fun hideDownloadPrompt() = buyBookView.hideDownloadPrompt()
    override fun setDownloadEnabled(enable: Boolean) = buyBookView.setDownloadEnabled(enable)
    override fun showPurchaseSuccess() = buyBookView.showPurchaseSuccess()
    override fun openReader() = buyBookView.openReader()
    override fun showPackageDetail() = buyBookView.showPackageDetail()
    override fun refreshOwnership() = buyBookView.refreshOwnership()
    override fun showTrialEnded() = buyBookView.showTrialEnded()
    override fun showDialogToCheckout(seriesData: List<Book2>, isEBook: Boolean, isGbp: Boolean, title: String?) = buyBookView.showDialogToCheckout(seriesData, isEBook, isGbp, title)
    override fun showMobileNetworkWarning(fileSize: Double, function: (ConfirmationDownloadWithMobileNetwork) -> Unit) = buyBookView.showMobileNetworkWarning(fileSize, function)
    override fun showCoverImage() = buyBookView.showCoverImage()
    override fun finishView() = buyBookView.finishView()
    override fun showSaleBanner() = buyBookView.showSaleBanner()
    override fun showBookNotInBundle(title: String) = buyBookView.showBookNotInBundle(title)
    override fun showSubscriptionPrompt() = buyBookView.showSubscriptionPrompt()
    override fun showAuthorBooks() = buyBookView.showAuthorBooks()
    override fun showRatingDialog() = buyBookView.showRatingDialog()
    override fun showCollections() = buyBookView.showCollections()
    override fun showPromotion() = buyBookView.showPromotion()
    override fun showCoinDialog(payWithMebCoinViewModel: PayWithMebCoinViewModel) = buyBookView.showCoinDialog(payWithMebCoinViewModel)
    override fun showPaymentError() = buyBookView.showPaymentError()
    override fun showFavorite() = buyBookView.showFavorite()
    override fun runAfterAnimation(param: () -> Unit) = buyBookView.runAfterAnimation(param)
    override fun showShareOptions() = buyBookView.showShareOptions()

    // Delegation embed class instances
    fun setPausedState(isPaused: Boolean) = buyBookView.setDialogQueuePaused(isPaused)
    /**
     * Hands the fragment to the delegate, which needs it before any of the forwarded calls run.
     */
    fun initDelegate(fragment: Fragment) = buyBookView.setFragment(fragment)

    init {
        // Runs during construction, so the delegate has this fragment before any lifecycle
        // callback.
        initDelegate(this)
    }

    companion object {
        /**
         * Creates the fragment through the no-argument constructor.
         */
        @JvmStatic
        fun newInstance(): ScannerFragment = ScannerFragment()
    }
}
