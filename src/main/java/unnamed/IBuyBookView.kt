/*
 * Narrows BookListView for the buy flow. Each inherited member is redeclared with override and no
 * body, so it is abstract here and every implementer must supply it, even where BookListView had a
 * default body. Four members have no override: showAlreadyOwnedError, showRedeemCodeDialog,
 * openDirectUrl and dismissBuyOrRedeemDialog. These exist only on this interface. Many members
 * take a callback, such as onConfirmed or onUserConfirmed, which the interface only hands over and
 * never calls itself.
 */
package unnamed

import com.belroto.meb.store.buybook.*

import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.dialog.model.ConfirmationDownloadWithMobileNetwork
import com.belroto.meb.view.dialog.stamp.PayWithMebCoinViewModel
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import unnamed.Book2
import unnamed.BookFlexiblePriceViewModel
import unnamed.BuyableBookItem
import unnamed.BookPackageItem
import unnamed.BookSubscription
import unnamed.ContentFormat

/**
 * What the buy flow shows of a book: the buy, download, subscription and payment dialogs and
 * the messages around them. BuyBookView shows them on a fragment; book detail screens pass them on.
 * It is the BookListView the buy presenter talks to, with every member to be shown for real.
 */
interface IBuyBookView : BookListView {
    override fun showSubscriptionNotFound()
    override fun onBookRemoved(book: Book2)
    override fun showShareOptions()
    override fun dismissSubscriptionDialog()
    override fun showBookBenefit(book: Book2, isPurchasable: Boolean, isPackageView: Boolean, subscription: BookSubscription)
    override fun showCoinDialog(viewModel: PayWithMebCoinViewModel)
    override fun showFavorite()
    override fun onRetryRequested()
    override fun onCheckoutRequested()
    /**
     * This member is declared here without override, so it is not part of BookListView. A caller
     * holding only a BookListView reference cannot reach it.
     */
    fun showAlreadyOwnedError()
    override fun refreshOwnership()
    override fun handleEvent(viewModel: BookFlexiblePriceViewModel)
    override fun showTrialEnded()
    override fun showBookOptions(book: Book2)
    override fun showToast(message: String)
    override fun showAuthorBooks()
    /**
     * book and item are both nullable, so an implementer must cope with either one being missing.
     */
    override fun showMessageAndOpenBook(title: String, message: String, book: Book2?, item: BuyableBookItem?)
    override fun hideDownloadPrompt()
    override fun hideBookDialog()
    /**
     * total is a Double, and onConfirmed is passed on to the implementer rather than called by the
     * interface.
     */
    override fun showConfirmation(items: List<IBaseAdapterItemWithDiffCallback>, total: Double, onConfirmed: () -> Unit)
    override fun showMembershipRequired()
    override fun showRatingDialog()
    override fun openReader()
    override fun showBenefit(bookId: Int, type: ContentFormat, isSample: Boolean)
    override fun showBookProgress(book: Book2, subscription: BookSubscription, id: Int, current: Int)
    override fun showDownloadPrompt()
    /**
     * The implementer decides when onConfirmed runs, because the signature only passes it along.
     */
    override fun runAfterAnimation(onConfirmed: () -> Unit)
    override fun showCheckoutDialog(book: Book2, showRedeem: Boolean, buyAll: Boolean)
    override fun setDownloadEnabled(enabled: Boolean)
    override fun showBookNotInBundle(bundleName: String)
    override fun showMebStampInfo(maxPercentUse: String)
    override fun showEmptyState()
    override fun showBookDialog(book: Book2, adapterItem: BuyableBookItem)
    /**
     * price is nullable, unlike every other argument of this member.
     */
    override fun showDialogToCheckout(bookList: List<Book2>, hasRedeem: Boolean, buyAll: Boolean, price: String?)
    /**
     * fileSize arrives as a Double, and the callback receives a
     * ConfirmationDownloadWithMobileNetwork value from the implementer.
     */
    override fun showMobileNetworkWarning(fileSize: Double, onUserConfirmed: (ConfirmationDownloadWithMobileNetwork) -> Unit)
    override fun showPackageList(items: List<BookPackageItem>, onConfirmed: () -> Unit)
    override fun showBookSeries(book: Book2, item: BuyableBookItem)
    override fun showSubscriptionPrompt()
    override fun showPurchaseSuccess()
    override fun showPaymentError()
    override fun openCart()
    override fun showCoinPayment(viewModel: PayWithMebCoinViewModel)
    /**
     * This member is new to this interface, like showAlreadyOwnedError, and has no BookListView
     * counterpart.
     */
    fun showRedeemCodeDialog()
    override fun finishView()
    override fun showCollections()
    override fun showSaleBanner()
    override fun showPromotion()
    /**
     * This is a new member taking a title and a direct URL, with no BookListView counterpart.
     */
    fun openDirectUrl(title: String, directUrl: String)
    override fun onItemSelected(position: Int)
    override fun setLoadingState(isLoading: Boolean)
    override fun onQuantityChanged(book: Book2, quantity: Int)
    override fun showPackageDetail()
    /**
     * This is the last of the four members new to this interface, with no BookListView
     * counterpart.
     */
    fun dismissBuyOrRedeemDialog()
    override fun dismissRedeemSuccessDialog()
    override fun dismissBuffetDialog()
    override fun dismissFlexiblePriceDialog()
    override fun hideLoading()
    override fun showSubscribeOffer()
    override fun bindAdapter(adapter: BindableRecyclerViewAdapter)
    override fun showCoverImage()
    override fun navigateBack()
    override fun clearSelection()
}
