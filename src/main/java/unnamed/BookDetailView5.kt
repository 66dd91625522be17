package unnamed

import com.belroto.meb.store.buybook.*

import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.dialog.model.ConfirmationDownloadWithMobileNetwork
import com.belroto.meb.view.dialog.stamp.PayWithMebCoinViewModel
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import unnamed.Book2
import unnamed.BookFlexiblePriceViewModel
import unnamed.BookItem4
import unnamed.BookPackageItem
import unnamed.BookSubscription
import unnamed.ContentFormat

/**
 * What the buy flow shows of a book: the buy, download, subscription and payment dialogs and
 * the messages around them. BuyBookView shows them on a fragment; book detail screens pass them on.
 */
interface BookDetailView5 {
    fun showLoading2()
    fun onBookRemoved(book: Book2)
    fun showShareOptions()
    fun showErrorMessage2()
    fun showBookBenefit(book: Book2, isPurchasable: Boolean, isPackageView: Boolean, subscription: BookSubscription)
    fun showCoinDialog(viewModel: PayWithMebCoinViewModel)
    fun showFavorite()
    fun onRetryRequested()
    fun onCheckoutRequested()
    fun showAlreadyOwnedError()
    fun refreshOwnership()
    fun handleEvent(viewModel: BookFlexiblePriceViewModel)
    fun showTrialEnded()
    fun showBookOptions(book: Book2)
    fun showToast(message: String)
    fun showAuthorBooks()
    fun showMessageAndOpenBook(title: String, message: String, book: Book2?, item: BookItem4?)
    fun hideDownloadPrompt()
    fun hideBookDialog()
    fun showConfirmation(items: List<IBaseAdapterItemWithDiffCallback>, total: Double, onConfirmed: () -> Unit)
    fun dismissDialog2()
    fun showRatingDialog()
    fun openReader()
    fun showBenefit(bookId: Int, type: ContentFormat, isSample: Boolean)
    fun showBookProgress(book: Book2, subscription: BookSubscription, id: Int, current: Int)
    fun showDownloadPrompt()
    fun runAfterAnimation(onConfirmed: () -> Unit)
    fun showCheckoutDialog(book: Book2, showRedeem: Boolean, buyAll: Boolean)
    fun setDownloadEnabled(enabled: Boolean)
    fun showTitle2(bundleName: String)
    fun showMessage4(maxPercentUse: String)
    fun showEmptyState()
    fun showBookDialog(book: Book2, adapterItem: BookItem4)
    fun showDialogToCheckout(bookList: List<Book2>, hasRedeem: Boolean, buyAll: Boolean, price: String?)
    fun showMobileNetworkWarning(fileSize: Double, onUserConfirmed: (ConfirmationDownloadWithMobileNetwork) -> Unit)
    fun showPackageList(items: List<BookPackageItem>, onConfirmed: () -> Unit)
    fun showBookSeries(book: Book2, item: BookItem4)
    fun showSubscriptionPrompt()
    fun showPurchaseSuccess()
    fun showPaymentError()
    fun hideProgress2()
    fun showCoinPayment(viewModel: PayWithMebCoinViewModel)
    fun showRedeemCodeDialog()
    fun finishView()
    fun showCollections()
    fun showSaleBanner()
    fun showPromotion()
    fun openDirectUrl(title: String, directUrl: String)
    fun onItemSelected(position: Int)
    fun setLoadingState(isLoading: Boolean)
    fun onQuantityChanged(book: Book2, quantity: Int)
    fun showPackageDetail()
    fun dismissBuyOrRedeemDialog()
    fun dismissRedeemSuccessDialog()
    fun dismissBuffetDialog()
    fun dismissFlexiblePriceDialog()
    fun hideLoading()
    fun showSubscribeOffer()
    fun bindAdapter(adapter: BindableRecyclerViewAdapter)
    fun showCoverImage()
    fun navigateBack()
    fun clearSelection()
}
