/*
 * Every member of BookListView has a default body, so each screen overrides only the calls it
 * handles and the rest do nothing. Two defaults forward instead: showPurchaseFailed calls
 * showFavorite and showSimilarBooks calls showPackageList, so overriding the target changes what
 * both show. Several names are overloaded by parameter list. An override must therefore match the
 * exact signature the presenter calls, or the default runs.
 */
package unnamed

import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.dialog.model.ConfirmationDownloadWithMobileNetwork
import com.belroto.meb.view.dialog.stamp.PayWithMebCoinViewModel
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

/**
 * View contract for the book list and detail screens. The presenter drives dialogs, loading,
 * navigation and purchase flows through it. Each screen answers the calls of its own kind;
 * the others do nothing on it.
 */
interface BookListView : BookItemActions {
    /**
     * -1 is the answer of screens that keep no position.
     */
    fun getPosition(): Int = -1
    fun onLoadMore() {}
    fun setTitle(title: String) {}
    fun hideLoading() {}

    /**
     * The default ignores the adapter, so a screen must override this for its list to show
     * anything.
     */
    fun bindAdapter(adapter: BindableRecyclerViewAdapter) {}
    fun openCart() {}
    fun dismissSubscriptionDialog() {}
    fun handleEvent(event: BookFlexiblePriceViewModel) {}
    /**
     * Paired with hideBookDialog below; both do nothing unless overridden.
     */
    fun showBookDialog(book: Book2, item: BookItem) {}
    fun hideBookDialog() {}
    /**
     * The default never calls onSubmit, so whatever the caller chains after confirmation runs only
     * on screens that override this.
     */
    fun showConfirmation(
        items: List<IBaseAdapterItemWithDiffCallback>, quantity: Double,
        onSubmit: () -> Unit
    ) {}
    /**
     * Overloaded with the series form below; hasSubscription defaults to false.
     */
    fun showDialogToCheckout(book: Book2, enableFreeCoupon: Boolean, hasSubscription: Boolean = false) {}
    fun showMembershipRequired() {}
    fun showSubscriptionNotFound() {}
    fun showCoinPayment(payWithMebCoinViewModel: PayWithMebCoinViewModel) {}
    fun showBookOptions(book: Book2) {}
    fun setLoadingState(isLoading: Boolean) {}
    fun showRetry() {}
    fun navigateBack() {}
    /**
     * The default does not call onSubmit; showSimilarBooks also ends up here.
     */
    fun showPackageList(packageBookEntities: List<BookPackageItem>, onSubmit: () -> Unit) {}
    fun showEmptyState() {}
    fun refreshContent() {}
    fun showMessageAndOpenBook(
        message: String, buttonText: String,
        bookSummary: Book2? = null, item: BookItem? = null
    ) {}
    fun showBenefit(bookType: Int, type: ContentFormat, eBook: Boolean) {}
    fun clearSelection() {}
    fun showSubscribeOffer() {}
    fun showDownloadPrompt() {}
    fun hideDownloadPrompt() {}
    fun setDownloadEnabled(enable: Boolean) {}
    fun showPurchaseSuccess() {}
    fun openReader() {}
    fun showPackageDetail() {}
    fun refreshOwnership() {}
    fun showTrialEnded() {}
    fun showRelatedBooks() {}
    fun showDialogToCheckout(
        seriesData: List<Book2>, isEBook: Boolean, isGbp: Boolean = false,
        title: String? = null
    ) {}
    /**
     * The default never invokes the answer callback, so a download waiting on it does not
     * continue; showMobileNetworkConfirmation has the same shape.
     */
    fun showMobileNetworkWarning(fileSize: Double, function: (ConfirmationDownloadWithMobileNetwork) -> Unit) {}
    fun showSeriesBooks() {}
    fun openUrl(content: String, link: String) {}
    fun showCoverImage() {}
    fun showBookBenefit(book: Book2, hasDigitalFile:Boolean,isComic: Boolean, promotionBenefitTypeList: Subscription) {}
    fun finishView() {}
    fun showSaleBanner() {}
    fun showBookNotInBundle(title: String) {}
    fun showSubscriptionPrompt() {}
    fun showBookSeries(book: Book2, item: BookItem) {}
    fun showAuthorBooks() {}
    fun showBookProgress(book: Book2, bookType: Subscription, recentBookId: Int, bookPageNumber: Int) {}
    fun showRatingDialog() {}
    fun showCollections() {}
    fun showPromotion() {}
    fun showCoinDialog(payWithMebCoinViewModel: PayWithMebCoinViewModel) {}
    fun showPaymentError() {}
    fun showFavorite() {}
    /**
     * The default drops param without running it, so work queued after an animation happens only
     * where this is overridden.
     */
    fun runAfterAnimation(param: () -> Unit) {}
    fun showShareOptions() {}

    // The same calls under the names the search and scanner screens hand them on by.
    fun showMessage(message: String) {}
    fun selectItem(selectedPos: Int) {}
    fun showCheckoutDialog(book: Book2, requiresUpgrade: Boolean, skipConfirmation: Boolean) {}
    fun showOnCoverImage(book: Book2) {}
    fun updateQuantity(book: Book2, quantity: Int) {}
    fun showMarkAsRead() {}
    fun showSeriesDialog(bookList: List<Book2>, hasMore: Boolean, clearList: Boolean, message: String?) {}
    fun showReview() {}
    fun onClear() {}
    fun showCheckout(viewModel: PayWithMebCoinViewModel) {}
    fun onRetry() {}
    fun onRefresh() {}
    fun setupImage(book: Book2, item: BookItem) {}
    fun checkout() {}
    fun showSalePrice(maxPercentUse: String) {}
    /**
     * Overload of showBookSeries(book, item); the parameter list decides which one a caller
     * reaches.
     */
    fun showBookSeries(book: Book2, showQueueNote: Boolean, isFavorite: Boolean, subscription: Subscription) {}
    fun showProgress2() {}
    fun isLoadMoreEnabled(): Boolean = false
    fun onBookSelected(book: Book2) {}
    /** Purchase outcomes the buy flow reports; the screens that show them override these. */
    fun showBookNotAvailable() {}
    /** A purchase that failed or was not completed: the screens show it as their "Book purchase failed" alert (showFavorite). */
    fun showPurchaseFailed() = showFavorite()
    fun showDeviceLimit() {}
    fun showBookOptions() {}
    /**
     * Forwards the list and callback unchanged, so a screen that overrides only showPackageList
     * shows similar books there too.
     */
    fun showSimilarBooks(similarBooks: List<BookPackageItem>, onConfirm: () -> Unit) = showPackageList(similarBooks, onConfirm)
    fun showPromotionEnded(books: List<PromotionEndedBook>, totalPrice: Double, onConfirm: () -> Unit) {}
    fun onLogoutSuccess(isLoggedOut: Boolean) {}
    /** The buy flow's steps and dialogs (BuyBookPresenter); the buy view shows them. */
    fun navigateToReader() {}
    fun showRentalEnded() {}
    fun showPurchaseError() {}
    fun showPromoCodeError() {}
    fun showCoinBalance() {}
    fun showPurchaseOptions(book: Book2, isOwned: Boolean, packages: List<BookSubscription>, selectedPackage: BookSubscription?) {}
    fun showConfirmBuyDialog(book: Book2, priceBefore: Double, purchaseAmount: Double, deviceId: String?) {}
    fun showBookRemove(book: Book2) {}
    fun showRedeemOption(book: Book2) {}
    /** isOwned: the book was already the user's; isOpenBook: open it from the success dialog. */
    fun showPurchaseSuccess(book: Book2, isOwned: Boolean, isOpenBook: Boolean = false) {}
    /**
     * As with the other callbacks here, the default leaves onConfirm uncalled.
     */
    fun showPackageOwnedDialog(onConfirm: () -> Unit) {}
    fun showCustomPriceInput(viewModel: BookFlexiblePriceViewModel) {}
    fun showBundleList(adapter: BindableRecyclerViewAdapter) {}
    fun showNoBundle() {}
    fun showRedeemDialog(book: Book2, point: Int) {}
    fun showLinkAccountRequired() {}
    fun onAgeConfirmed() {}
    fun showEditStamp(viewModel: PayWithMebCoinViewModel) {}
    fun showMebStampInfo(maxPercentUse: String) {}
    fun showBookExpired(book: Book2, item: BookItem) {}
    fun showOpenFailed() {}
    /**
     * The default starts nothing; only screens that override this download.
     */
    fun startDownload(bookId: Int, format: ContentFormat, wifiOnly: Boolean) {}
    /**
     * Same shape as showMobileNetworkWarning; the default never calls onAnswer.
     */
    fun showMobileNetworkConfirmation(fileSize: Double, onAnswer: (ConfirmationDownloadWithMobileNetwork) -> Unit) {}
    fun openDownloadSetting() {}
    fun showDownloadOptions(book: Book2, item: BookItem) {}
    fun openCheckoutPage() {}
    fun goToShelf() {}
    /**
     * Each dismiss call below is a no-op by default, so calling one on a screen that never showed
     * that dialog does nothing.
     */
    fun dismissDialog() {}
    fun dismissFailureDialog() {}
    fun dismissRedeemSuccessDialog() {}
    fun dismissRedeemConfirmDialog() {}
    fun dismissBuffetDialog() {}
    fun dismissChooseDialog() {}
    fun dismissFlexiblePriceDialog() {}
    fun dismissPayDialog() {}
}
