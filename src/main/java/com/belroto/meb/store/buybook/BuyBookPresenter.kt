/*
 * Turns taps from a book list screen into calls on the store, library and user managers for
 * buying, redeeming, restoring, subscribing and opening books, and turns their callbacks into
 * calls on the view. Each flow has its own boolean flag that is set before the asynchronous call
 * and cleared in every callback, so a second tap during a running call is dropped. Checkout and
 * stamp payment run as coroutines on IoScope, and the internal methods at the end let those
 * coroutines clear the flags or come back into private steps. A failed order can lead through the
 * similar-books or promotion-ended dialog back into startCheckout with changed arguments. Order
 * results are sorted by the three handlers before the final internal methods.
 */
package com.belroto.meb.store.buybook

import android.widget.CheckBox
import android.widget.EditText
import com.belroto.meb.R
import com.belroto.meb.dataaccess.webservice.store.model.book.OrderFailPromotionEnded
import com.belroto.meb.dataaccess.webservice.store.model.book.OrderFailSimilarBook
import com.belroto.meb.facebook.FacebookManager
import com.belroto.meb.util.NetworkUtil
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.dialog.model.DownloadSetting
import com.belroto.meb.view.dialog.model.DownloadWithMobileNetwork
import com.belroto.meb.view.dialog.model.DownloadWithWifi
import com.belroto.meb.view.dialog.stamp.PayWithMebCoinViewModel
import com.belroto.meb.view.dialog.stamp.UsedStampDetail
import java.io.File
import unnamed.AccessDenied
import unnamed.AppConfig
import unnamed.AudioFormat
import unnamed.BackgroundScope
import unnamed.Book
import unnamed.BookExpired
import unnamed.BookFlexiblePriceViewModel
import unnamed.BookFormat
import unnamed.BookItem
import unnamed.BookListView
import unnamed.BookSubscriptionPackageSelection
import unnamed.BuffetItem
import unnamed.BuyButtonState
import unnamed.Cancelled
import unnamed.ConfirmBuyAction
import unnamed.Constants
import unnamed.ContentFormat
import unnamed.DeviceLimit
import unnamed.DownloadFailed
import unnamed.DownloadManager
import unnamed.EpubFormat
import unnamed.FailEmpty
import unnamed.FailNotAvailable
import unnamed.FailPayment
import unnamed.FailPromoCode
import unnamed.FailPurchase
import unnamed.FailRating
import unnamed.FailReaderOpen
import unnamed.FailRefresh
import unnamed.FailRelated
import unnamed.FailRentalEnded
import unnamed.FailSubscription
import unnamed.FreeSubscriptionFail
import unnamed.GlobalState
import unnamed.Ignored
import unnamed.IoScope
import unnamed.MobileNetworkRequired
import unnamed.MoveDestination
import unnamed.OpenBookFail
import unnamed.OpenFailed
import unnamed.OrderFail
import unnamed.OrderKindUtils
import unnamed.OwnedFailure
import unnamed.PaymentFailure
import unnamed.PdfFormat
import unnamed.PriceState
import unnamed.PromoFailure
import unnamed.PromotionEndedBook
import unnamed.PurchaseAction
import unnamed.PurchaseRequired
import unnamed.PurchaseSuccess
import unnamed.ReaderControl
import unnamed.ReaderFailure
import unnamed.RedeemAction
import unnamed.RelatedFailure
import unnamed.RemoveBookAction
import unnamed.RentalEnded
import unnamed.RentalEndedFailure
import unnamed.SelectPackageAction
import unnamed.ServiceLocator
import unnamed.BookPackageItem
import unnamed.BookSubscription as Subscription
import unnamed.SubscriptionFailure
import unnamed.UIUtils
import unnamed.UiScope
import unnamed.getResString
import unnamed.launchTask
import unnamed.mapToSimilarBookPageItemViewModels
import unnamed.merge
import unnamed.orDefault
import unnamed.orDefaultPrice
import unnamed.orEmptyText
import unnamed.orFallback
import unnamed.toBundleItems

/**
 * Every view call is safe-called, so after view is set to null, callbacks that are still pending
 * change no UI and only clear their flags.
 */
class BuyBookPresenter(var view: BookListView?) : IBuyBookPresenter {


    /**
     * Shared by purchaseBook and purchaseWithSubscription, so only one of those two can be running
     * at a time. Whichever of the three store callbacks fires clears it.
     */
    private  var isPurchasing = false
    private var isFreeSubscribing = false
    private var isRestoring = false
    private var isApplyingPromo = false
    private var isRedeeming = false
    private var isCheckingOut = false

    /**
     * Guards submitBooks and is cleared only after the redeem coroutine returns; setSubmitting
     * lets code outside this class clear it as well.
     */
    private var isSubmitting = false

    /**
     * Navigates back before starting the coroutine, and does nothing while an earlier submission
     * is still running.
     */
    private fun submitBooks(
        listActivatedBook: List<Book>,
        fromRedeem: Boolean = false,
    ) {
        if (isSubmitting) return

        view?.navigateBack()
        isSubmitting = true

        IoScope.launchTask {
            redeemWithTheOnePointCoroutine(listActivatedBook, fromRedeem)
            isSubmitting = false
        }
    }

    /**
     * The result arrives on BackgroundScope, so every view update is posted back to UiScope.
     */
    private fun getFreeSubscriptionWithPromo(promoId: Int, promoCode: String, isUserInput: Boolean) {
        if (isFreeSubscribing) return
        BackgroundScope.launchTask {
            isFreeSubscribing = true
            val result = ServiceLocator.getStoreManager().getFreeSubscription(promoId, promoCode, isUserInput)
            result.onSuccess {
                UiScope.launchTask {
                    view?.showMessageAndOpenBook(
                        UIUtils.getString(R.string.add_book_success_title),
                        UIUtils.getString(R.string.add_book_success_description)
                    )
                }
            }
            result.onFail { fail ->
                UiScope.launchTask {
                    // InvalidCode, QuotaExceeded, Expired and InvalidRequest all show the same
                    // "subscription not found" view. Any code not listed leaves the screen
                    // unchanged.
                    when (fail) {
                        FreeSubscriptionFail.NotAvailable -> view?.showBookNotAvailable()
                        FreeSubscriptionFail.AlreadyOwned -> view?.showPurchaseFailed()
                        FreeSubscriptionFail.InvalidCode,
                        FreeSubscriptionFail.QuotaExceeded,
                        FreeSubscriptionFail.Expired,
                        FreeSubscriptionFail.InvalidRequest -> view?.showSubscriptionNotFound()
                        FreeSubscriptionFail.SubscriptionRequired -> view?.showSubscriptionPrompt()
                        else -> {}
                    }
                }
            }
            // Reached after both onSuccess and onFail have run, so the flag is cleared on success
            // and on failure.
            isFreeSubscribing = false
        }
    }

    /**
     * Converts the order failures into list items. Confirming the dialog retries the same books
     * with isSnowFlakePromotion set to true and the promo code passed on as promoOrderId.
     */
    private fun showSimilarBooks(
        orderFail: List<OrderFailSimilarBook>,
        listActivatedBook: List<Book>,
        deviceId: String?,
        fromRedeem: Boolean,
        bookIdListWithOutPromoOrFailPromo: List<Int>,
        promoCode: String?
    ) {
        val similarBooks: List<BookPackageItem> = orderFail.mapToSimilarBookPageItemViewModels()
        view?.showSimilarBooks(similarBooks) { startCheckout(listActivatedBook, deviceId, fromRedeem, true, bookIdListWithOutPromoOrFailPromo, promoOrderId = promoCode) }
    }

    private fun showPromotionEndedDialog(
        promotionEnded: List<OrderFailPromotionEnded>,
        listActivatedBook: List<Book>,
        deviceId: String?,
        fromRedeem: Boolean,
        isSnowFlakePromotion: Boolean,
        bookIdListWithOutPromoOrFailPromo: List<Int>,
        promoCode: String?
    ) {
        // A failure without book_id is stored under -1, and a later failure with the same id
        // replaces an earlier one.
        val orderFailPromotionEndedMap: MutableMap<Int, OrderFailPromotionEnded> = mutableMapOf()
        promotionEnded.forEach {
            orderFailPromotionEndedMap.put(it.book_id.orDefault(-1), it)
        }

        val listBookDetail: MutableList<PromotionEndedBook> = mutableListOf()
        // Numbering starts at 1 and counts only books that have a failure. For example, books with
        // ids 5, 7 and 9 and failures for 5 and 9 give entries 1 and 2 for books 5 and 9.
        var i = 1
        listActivatedBook.onEach {
            var bookDetail: PromotionEndedBook? = null
            if (orderFailPromotionEndedMap[it.bookId] != null) bookDetail = PromotionEndedBook((i++), it.bookName)
            bookDetail?.let {
                listBookDetail.add(it)
            }
        }
        // The total uses the failure's price where one is present and buyingPrice otherwise. For
        // example, failures priced 120 and 100 plus one unaffected book at 80 give 300.
        view?.showPromotionEnded(listBookDetail, listActivatedBook.sumOf { orderFailPromotionEndedMap[it.bookId]?.book_baht_price ?: it.buyingPrice }) {
            listActivatedBook.onEach {
                // Only runs on confirm. It writes the failure price into priceBaht for each
                // affected book that has a non-null price, so the retried checkout charges the new
                // price.
                orderFailPromotionEndedMap[it.bookId]?.let { f -> f.book_baht_price?.toDouble()?.let { bp -> it.priceBaht = bp } }
            }
            // ids of books whose promotion ended, sent again with the next checkout
            val bookIDFailWithPromo = orderFailPromotionEndedMap.keys.toList().filter { it > 0 }
            // The merged id list, with orFallback giving the incoming list as the alternative,
            // becomes the exclusion list for the retry. The flag and promo code are passed on
            // unchanged.
            val newBookIDListWithOutPromoOrFailPromo = bookIdListWithOutPromoOrFailPromo.merge(bookIDFailWithPromo).orFallback(bookIdListWithOutPromoOrFailPromo)
            startCheckout(listActivatedBook, deviceId, fromRedeem, isSnowFlakePromotion, newBookIDListWithOutPromoOrFailPromo, promoOrderId = promoCode)
        }
    }

    /**
     * Lets callers release the checkout guard. Passing false also closes the view, while passing
     * true only sets the flag.
     */
    override fun setLoading(isLoading: Boolean) {
        isCheckingOut = isLoading
        if (!isLoading) {
            view?.finishView()
        }
    }


    /**
     * The first callback reports the logged-out state to the view, and the second shows related
     * books.
     */
    override fun logout(isLoggedOut: Boolean) {
        ServiceLocator.getUserManager().logout(
            { view?.onLogoutSuccess(isLoggedOut) },
            { view?.showRelatedBooks() }
        )
    }

    /**
     * Moves the book from Deleted to Active. The first callback shows the book options, and the
     * second shows the restore message and refreshes the item. Both callbacks clear isRestoring.
     */
    private fun restoreBook(book: Book, bookItem: BookItem) {
        if (isRestoring) return

        isRestoring = true
        ServiceLocator.getLibraryManager().moveBooks(listOf(book), MoveDestination.Deleted, MoveDestination.Active, {
            view?.showBookOptions()
            isRestoring = false
        }, {
            view?.showMessageAndOpenBook(
                getResString(R.string.restore_book_success_title),
                getResString(R.string.add_book_success_description), book, bookItem
            )
            bookItem.refresh()
            isRestoring = false
        })
    }

    /**
     * The stamp calculation runs on IoScope, so the caller returns before the view model is filled
     * in.
     */
    override fun initPayWithMebCoin(viewModel: PayWithMebCoinViewModel) {
        IoScope.launchTask {
            CalculateUseStampCoroutine(viewModel).execute()
        }
    }

    /** Shows the coin payment again, e.g. after the stamp amount was chosen. */
    override fun showPayWithMebCoin(viewModel: PayWithMebCoinViewModel) {
        view?.showCoinPayment(viewModel)
    }

    override fun showBuyDialog(aBook: Book, position: Int) {
        // position is compared with the book's current alter type, so choosing the type already in
        // use does nothing.
        if (aBook.isUsingAlter() == position) return

        if (ServiceLocator.getUserManager().getCurrentUser() == null) {
            // A missing user is refreshed with the flag set to true first, but if there is still
            // no user afterwards, no local files are removed. setAlterType at the end still runs.
            ServiceLocator.getUserManager().refreshUser(true)
        }

        ServiceLocator.getUserManager().getCurrentUser()?.let { user ->
            if (aBook.isUsingAlter() != Book.BOOK_ALTER_TYPE_NONE) {
                // The book's data lives in APP_DATA_DIR + userId + separator + bookId. For
                // example, user 12 and book 345 give APP_DATA_DIR + "12/345" on a system using
                // "/".
                val aFile = File(Constants.APP_DATA_DIR + user.userId + File.separator + aBook.bookId)
                if (aFile.isDirectory) {
                    // stop a running download of this book before its files are removed
                    if (GlobalState.getProcessName() == DownloadManager.getMainProcessName(GlobalState.getContext())) {
                        DownloadManager.getTask("" + aBook.bookId)?.cancel()
                    }

                    GlobalState.deleteDirectory(aFile)
                }
            }
        }

        // Stores the new alter type, converted from the position, whether or not files were
        // deleted.
        ServiceLocator.getLibraryManager().setAlterType(aBook.bookId, OrderKindUtils.fromId(position))
    }

    /**
     * The defaults describe a plain cash purchase. The three lambdas given to buyBook are, in
     * order, the failure callback, the follow-up action callback and the success callback.
     */
    private fun purchaseBook(
        aBook: Book,
        isSplitPayment: Boolean = false,
        fromPromotion: Boolean = false,
        isOpenBook: Boolean = false,
        shouldNotReloadBooks: Boolean = false
    ) {
        if (isPurchasing) return

        isPurchasing = true
        ServiceLocator.getStoreManager().buyBook(
            aBook,
            isSplitPayment,
            fromPromotion,
            shouldNotReloadBooks,
            {
                handleOrderFailure(aBook, it)
                isPurchasing = false
            },
            {
                handlePurchaseAction(aBook, it)
                isPurchasing = false
            },
            {
                handlePurchaseResult(aBook, isOpenBook, it)
                isPurchasing = false
            }
        )
    }

    override fun buyWithSubscription(book: Book, subscription: Subscription, coinBalance: Int) {
        purchaseWithSubscription(book, subscription, coinBalance, isOpenBook = true)
    }

    /**
     * A zero or negative coin balance is rejected before the guard is taken, so it never blocks
     * later purchases.
     */
    private fun purchaseWithSubscription(aBook: Book, userPackage: Subscription, coinBalance: Int, isOpenBook: Boolean = false) {
        if (isPurchasing) return
        if (coinBalance <= 0) {
            view?.showSubscriptionNotFound()
            return
        }

        isPurchasing = true
        // The balance, package and open flag go to the store bundled in one selection object. The
        // callbacks work the same way as in purchaseBook.
        ServiceLocator.getStoreManager().buyWithSubscription(aBook,
            BookSubscriptionPackageSelection(coinBalance, userPackage, isOpenBook),
            {
                handleOrderFailure(aBook, it)
                isPurchasing = false
            },
            {
                handlePurchaseAction(aBook, it)
                isPurchasing = false
            },
            {
                handlePurchaseResult(aBook, true, it)
                isPurchasing = false
            }
        )
    }

    /**
     * Every argument except the book list has a default, so the retry paths pass only what
     * changed.
     */
    private fun startCheckout(
        listBook: List<Book>,
        deviceId: String? = null,
        fromRedeem: Boolean = false,
        isSnowFlakePromotion: Boolean = false,
        bookIdListWithOutPromoOrFailPromo: List<Int> = emptyList(),
        sponsoredPromotionDiscount: Int = 0,
        promoOrderId: String? = null,
    ) {
        // Returns while a checkout is active. The flag is cleared when the coroutine ends, and
        // setLoading or setCheckingOut can also clear it.
        if (isCheckingOut) return
        isCheckingOut = true
        // The checkout event is logged before the guard's coroutine starts, so a checkout that
        // later fails is still counted.
        FacebookManager.initiateCheckout()
        view?.navigateBack()

        IoScope.launchTask {
            BuyWithMebCoinCoroutine(this@BuyBookPresenter, listBook, deviceId, fromRedeem, isSnowFlakePromotion,
                bookIdListWithOutPromoOrFailPromo, sponsoredPromotionDiscount, promoOrderId).execute()
            isCheckingOut = false
        }
    }

    /**
     * Has no guard of its own and launches the order coroutine each time it is called.
     */
    private fun submitStamps(listBook: List<Book>, deviceId: String?, fromRedeem: Boolean, isSnowFlakePromotion: Boolean, bookIdListWithOutPromoOrFailPromo: List<Int>, stampDiscount: Int, promoOrderId: String?, listUsedStampDetail: List<UsedStampDetail>) {
        IoScope.launchTask {
            CreateOrderWithMebCoinCoroutine(this@BuyBookPresenter, listBook, deviceId, fromRedeem, isSnowFlakePromotion,
                bookIdListWithOutPromoOrFailPromo, stampDiscount, listUsedStampDetail, promoOrderId).run()
        }
    }

    /**
     * Uses isRedeeming as its guard. The item is refreshed when the ownership fetch calls back,
     * and then the flag is cleared.
     */
    private fun loadBookOwnership(aBook: Book, bookItem: BookItem) {
        if (isRedeeming) return

        isRedeeming = true
        ServiceLocator.getStoreManager().fetchBookOwnership(aBook.bookId) {
            bookItem.refresh()
            isRedeeming = false
        }
    }

    /**
     * The three lambdas handle, in order, a failure or new price, a follow-up action and success.
     * Each of them clears isApplyingPromo.
     */
    private fun applyPromoCode(aBook: Book, code: String?, bookItem: BookItem) {
        if (isApplyingPromo) return

        isApplyingPromo = true
        ServiceLocator.getStoreManager().applyPromoCode(aBook, code, {
            when (it) {
                FailReaderOpen -> view?.navigateToReader()
                FailRentalEnded -> view?.showRentalEnded()
                FailPurchase -> view?.showPurchaseError()
                FailRefresh -> view?.refreshContent()
                FailPayment -> view?.showPaymentError()
                FailEmpty -> view?.showEmptyState()
                FailNotAvailable -> view?.showBookNotAvailable()
                FailRelated -> view?.showRelatedBooks()
                FailSubscription -> view?.showSubscriptionPrompt()
                FailRating -> view?.showRatingDialog()
                is PriceState.Priced -> {
                    // The new price is applied only when the book is not free for a limited time,
                    // the item is a ReaderControl, and a price above zero is selected. The saved
                    // price keeps the selection, and the promo price takes the new amount.
                    if (!aBook.isFreeLimitedTime()) {
                        val reader = bookItem as? ReaderControl
                        reader?.let { control ->
                            if (control.getSelectedPrice() > 0) {
                                // orDefaultPrice chooses between the returned amount and the
                                // current priceBaht.
                                aBook.priceBaht = it.amount.orDefaultPrice(aBook.priceBaht)
                                control.setSavedPrice(control.getSelectedPrice())
                                control.setPromoPrice(it.amount)
                                bookItem.refresh()
                            }
                        }
                    }
                    // The coin balance is shown for every Priced result, even when the price was
                    // not changed.
                    view?.showCoinBalance()
                }
                else -> {}
            }
            isApplyingPromo = false
        },
            {
                when (it) {
                    is SelectPackageAction -> {
                        view?.showPurchaseOptions(
                            aBook,
                            if (aBook.packageBookIdList.isNullOrEmpty()) {
                                ServiceLocator.getStoreManager().isBookOwned(aBook.bookId)
                            } else {
                                aBook.packageBookIdList.all { bookId -> ServiceLocator.getStoreManager().isBookOwned(bookId) }
                            },
                            it.packages, it.selectedPackage
                        )
                    }
                    is ConfirmBuyAction -> { // show dialog buy
                        view?.showConfirmBuyDialog(aBook, it.priceBefore, it.purchaseAmount, it.deviceId)
                    }
                    RemoveBookAction -> { // show dialog confirm remove
                        view?.showBookRemove(aBook)
                    }
                    else -> {}
                }
                isApplyingPromo = false
            },
            {
                // For a package, the success message is shown without a book or item; otherwise
                // the book and item are passed so they can be opened.
                if (aBook.packageBookIdList.size > 0) {
                    view?.showMessageAndOpenBook(UIUtils.getString(R.string.add_book_success_title), UIUtils.getString(R.string.add_book_success_description))
                } else {
                    view?.showMessageAndOpenBook(
                        UIUtils.getString(R.string.add_book_success_title),
                        UIUtils.getString(R.string.add_book_success_description), aBook, bookItem
                    )

                }
                bookItem.refresh()
                isApplyingPromo = false
            }
        )
    }

    override fun onClickAcknowledgeFailureDialog() {
        view?.dismissFailureDialog()
    }

    override fun onClickBackToShelfAfterRedeemSuccess() {
        view?.apply {
            dismissRedeemSuccessDialog()
            goToShelf()
        }
    }

    override fun onClickButtonPrice(viewModel: BookFlexiblePriceViewModel, text: EditText?) {
        // Each price button selects its option in the view model and then passes the text field to
        // setDisplayKeyboard. Only the custom option also opens the price input.
        viewModel.selectOption1()
        viewModel.setDisplayKeyboard(text)
    }

    override fun onClickButtonPriceCustom(viewModel: BookFlexiblePriceViewModel, text: EditText?) {
        viewModel.selectCustom()
        viewModel.setDisplayKeyboard(text)
        view?.showCustomPriceInput(viewModel)
    }

    override fun onClickButtonPriceX3(viewModel: BookFlexiblePriceViewModel, text: EditText?) {
        viewModel.selectOption3()
        viewModel.setDisplayKeyboard(text)
    }

    override fun onClickButtonPriceX5(viewModel: BookFlexiblePriceViewModel, text: EditText?) {
        viewModel.selectOption5()
        viewModel.setDisplayKeyboard(text)
    }

    override fun onClickBuyBook(book: Book, adapterItem: BookItem) {
        // The item's button state decides the flow. Unavailable and any state not listed do
        // nothing.
        when (adapterItem.getBuyButtonState()) {
            BuyButtonState.Open -> onClickOpen(book, item = adapterItem)
            BuyButtonState.Buy -> {
                val packageBookIdList = book.packageBookIdList
                if (packageBookIdList != null) {
                    // a book of the package is already owned: ask before buying the package
                    if (packageBookIdList.any { ServiceLocator.getStoreManager().isBookOwned(it) }) {
                        view?.showPackageOwnedDialog { purchaseBook(book, isOpenBook = true) }
                        return
                    }
                }
                purchaseBook(book)
            }
            BuyButtonState.Restore -> restoreBook(book, adapterItem)
            BuyButtonState.Unavailable -> {}
            BuyButtonState.GetFree -> {
                val promoCode = book.promo_code
                // A blank or null promo code is sent to applyPromoCode as null.
                applyPromoCode(book, if (!promoCode.isNullOrBlank()) promoCode else null, adapterItem)
            }
            BuyButtonState.Redeem -> loadBookOwnership(book, adapterItem)
            // The book's adult-only flag is passed as the isUserInput argument, and a missing
            // promo code becomes the result of orEmptyText.
            BuyButtonState.FreeSubscription -> getFreeSubscriptionWithPromo(book.subsPackageId, book.promo_code.orEmptyText(), book.isAdultOnly())
            else -> {}
        }
    }

    override fun onClickBuyBookWithCashFromSubscriptionDialog(book: Book) {
        view?.dismissSubscriptionDialog()
        // Split payment, and the book list is not reloaded afterwards.
        purchaseBook(book, isSplitPayment = true, shouldNotReloadBooks = true)
    }

    override fun onClickBuyBookWithTheOnePointFromSubscriptionDialog(book: Book) {
        view?.dismissSubscriptionDialog()
        onClickChooseToRedeem(book)
    }

    override fun onClickBuyBuffetByCash(item: BuffetItem) {
        view?.dismissBuffetDialog()
        purchaseBook(item.book, shouldNotReloadBooks = true)
    }

    override fun onClickBuyBuffetByTheOnePoint(item: BuffetItem) {
        view?.dismissBuffetDialog()
        onClickChooseToRedeem(item.book)
    }

    override fun onClickBuyOrSubScribeBundle() {
        // A store without a bundle response is treated as an empty list. The adapter is built
        // either way but is only shown when bundles exist.
        val bundles = ServiceLocator.getStoreManager().getStoreBundle()?.bundles ?: ArrayList()
        val adapter = BindableRecyclerViewAdapter(toBundleItems(bundles, AppConfig.instance.getBundleConfig()), this)
        if (!bundles.isNullOrEmpty()) {
            view?.showBundleList(adapter)
        } else {
            view?.showNoBundle()
        }
    }

    override fun onClickBuySubscriptionByCashFromSubscriptionDialog(book: Book, subscription: Subscription, coinBalance: Int) {
        view?.dismissSubscriptionDialog()
        // With coins left, the subscription purchase is used; with none, it falls back to a split
        // cash payment of the single book.
        if (coinBalance > 0) {
            purchaseWithSubscription(book, subscription, coinBalance)
        } else {
            purchaseBook(book, isSplitPayment = true, shouldNotReloadBooks = true)
        }
    }

    override fun onClickBuySubscriptionByTheOnePointFromSubscriptionDialog(book: Book, subscription: Subscription, coinBalance: Int) {
        view?.dismissSubscriptionDialog()
        if (coinBalance > 0) {
            // With coins left, a book built by the store for this subscription and balance is
            // redeemed instead of the plain book.
            onClickChooseToRedeem(ServiceLocator.getStoreManager().createSubscriptionBook(book, subscription, coinBalance))
        } else {
            onClickChooseToRedeem(book)
        }
    }

    override fun onClickChooseToBuy(book: Book) {
        view?.dismissChooseDialog()
        purchaseBook(book, false, false, shouldNotReloadBooks = true)
    }

    override fun onClickChooseToRedeem(book: Book) {
        view?.dismissChooseDialog()
        val user = ServiceLocator.getUserManager().getCurrentUser()
        // Redeeming needs a logged-in user with a linked point account. Otherwise only the link
        // prompt is shown.
        if (user != null && user.isPointLinked()) {
            view?.navigateBack()
            UiScope.launchTask {
                // The balance fetch is passed true, and a missing result counts as 0. The view is
                // closed before the redeem dialog opens, so the dialog is never shown on a stale
                // screen.
                val point = ServiceLocator.getUserManager().fetchPointBalance(true).success ?: 0
                view?.finishView()
                view?.showRedeemDialog(book, point)
            }
            return
        }
        view?.showLinkAccountRequired()
    }

    override fun onClickConfirmAge() {
        view?.onAgeConfirmed()
    }

    override fun onClickConfirmFlexiblePrice(book: Book) {
        view?.dismissFlexiblePriceDialog()
        // Passing true, true means split payment and fromPromotion are both set for the flexible
        // price.
        purchaseBook(book, true, true, shouldNotReloadBooks = true)
    }

    override fun onClickConfirmRedeem(book: Book) {
        view?.dismissRedeemConfirmDialog()
        // The confirmed book goes through submitBooks, which has its own guard against a second
        // submission.
        submitBooks(listOf(book))
    }

    override fun onClickContinueShopping() {
        view?.dismissDialog()
    }

    override fun onClickContinueShoppingAfterRedeemSuccess() {
        view?.dismissRedeemSuccessDialog()
    }

    override fun onClickEditMebStamp(viewModel: PayWithMebCoinViewModel, checkView: CheckBox) {
        // The stamp editor opens only when the view model's checkbox state is on; the CheckBox
        // passed in is not read.
        if (viewModel.isCheckBox.get()) {
            view?.showEditStamp(viewModel)
        }
    }

    override fun onClickGotoCheckoutPage() {
        view?.dismissDialog()
        view?.openCheckoutPage()
    }

    override fun onClickMebStampInfo(maxPercentUse: String) {
        view?.showMebStampInfo(maxPercentUse)
    }

    override fun onClickOpen(book: Book, forceOpen: Boolean, item: BookItem) {
        val libraryManager = ServiceLocator.getLibraryManager()
        // Covers the access-denied failures and rental end. Cancelled, Ignored and any other
        // failure leave the screen unchanged.
        val onOpenFail: (OpenBookFail) -> Unit = { fail ->
            when (fail) {
                is AccessDenied -> when (fail) {
                    BookExpired -> view?.showBookExpired(book, item)
                    PurchaseRequired -> view?.showPurchaseError()
                    DeviceLimit -> view?.showDeviceLimit()
                    OpenFailed -> view?.showOpenFailed()
                    else -> {}
                }
                RentalEnded -> view?.showRentalEnded()
                Cancelled -> {}
                Ignored -> {}
                else -> {}
            }
        }
        val onFormat: (BookFormat) -> Unit = { format ->
            view?.startDownload(
                book.bookId,
                when (format) {
                    EpubFormat -> ContentFormat.EPUB
                    PdfFormat -> ContentFormat.PDF
                    AudioFormat -> ContentFormat.AUDIO
                },
                NetworkUtil.isMobileConnected && ServiceLocator.getLibraryManager().checkBookFiles(listOf(book)).isFailure()
            )
        }
        // The second lambda handles download prompts, and onFormat starts the download once the
        // format is known.
        libraryManager.openBook(book, forceOpen, onOpenFail, { check ->
            when (check) {
                is MobileNetworkRequired -> {
                    view?.showMobileNetworkConfirmation(check.downloadInfo) { confirmation ->
                        val format = if (book.isEPUB()) {
                            ContentFormat.EPUB
                        } else if (book.isAudio()) {
                            ContentFormat.AUDIO
                        } else {
                            ContentFormat.PDF
                        }
                        when (confirmation) {
                            // Choosing mobile data passes false as the third startDownload
                            // argument, and choosing Wi-Fi passes true.
                            DownloadWithMobileNetwork -> view?.startDownload(book.bookId, format, false)
                            DownloadWithWifi -> view?.startDownload(book.bookId, format, true)
                            DownloadSetting -> view?.openDownloadSetting()
                            else -> {}
                        }
                    }
                }
                DownloadFailed -> view?.showDownloadOptions(book, item)
                else -> {}
            }
        }, onFormat)
    }

    override fun onClickPayButton(viewModel: PayWithMebCoinViewModel) {
        // The arguments are positional: promoCode fills deviceId, confirmPackage fills fromRedeem,
        // confirmSimilarBook fills isSnowFlakePromotion, the ignored quota ids fill the exclusion
        // list, stampAmountWithdraw fills stampDiscount, and orderName fills promoOrderId.
        submitStamps(
            viewModel.bookList, viewModel.promoCode, viewModel.confirmPackage,
            viewModel.confirmSimilarBook, viewModel.ignoredPromotionQuotaBookIdList,
            viewModel.stampAmountWithdraw.get(), viewModel.orderName,
            viewModel.stampAmountUsePublisherList.orEmpty()
        )
        view?.dismissPayDialog()
    }

    override fun onClickPayWithMebCoin(bookList: List<Book>, confirmPackage: Boolean, orderName: String?) {
        view?.dismissDialog()
        // Without an order name, the first book's name is used. An empty list leaves the name
        // null.
        val name = orderName ?: bookList.firstOrNull()?.bookName
        startCheckout(bookList, fromRedeem = confirmPackage, promoOrderId = name)
    }

    override fun onClickShowCart() {
        view?.dismissDialog()
        view?.openCart()
    }

    override fun onClickUseMebStamp(viewModel: PayWithMebCoinViewModel, checkView: CheckBox) {
        // Stamps are applied only when the box is checked; unchecking starts nothing.
        if (checkView.isChecked) {
            IoScope.launchTask {
                UseMebStampCoroutine(viewModel).run()
            }
        }
    }

    /**
     * Written as a when expression returning Unit?, so every branch is a view call or null.
     * OwnedFailure shows success with the owned flag set.
     */
    private fun handleOrderFailure(book: Book, fail: OrderFail): Unit? = when (fail) {
        OrderFail.General -> view?.showPurchaseFailed()
        PaymentFailure -> view?.showPaymentError()
        ReaderFailure -> view?.navigateToReader()
        RentalEndedFailure -> view?.showRentalEnded()
        OwnedFailure -> view?.showPurchaseSuccess(book, true)
        RelatedFailure -> view?.showRelatedBooks()
        is PromoFailure -> when (val reason = fail.reason) {
            FailReaderOpen -> view?.navigateToReader()
            FailRentalEnded -> view?.showRentalEnded()
            FailPurchase -> view?.showPurchaseError()
            FailRefresh -> view?.refreshContent()
            FailPromoCode -> view?.showPromoCodeError()
            FailPayment -> view?.showPurchaseFailed()
            FailEmpty -> view?.showEmptyState()
            FailNotAvailable -> view?.showBookNotAvailable()
            FailRelated -> view?.showRelatedBooks()
            FailSubscription -> view?.showSubscriptionPrompt()
            FailRating -> view?.showRatingDialog()
            is PriceState.Priced -> {
                if (!book.isFreeLimitedTime()) {
                    book.priceBaht = reason.amount.orDefaultPrice(book.priceBaht)
                }
                view?.showCoinBalance()
            }
            else -> null
        }
        SubscriptionFailure -> view?.showSubscriptionPrompt()
    }

    private fun handlePurchaseAction(book: Book, action: PurchaseAction): Unit? = when (action) {
        is SelectPackageAction -> view?.showPurchaseOptions(
            book,
            book.packageBookIdList?.takeIf { it.isNotEmpty() }?.all { id -> ServiceLocator.getStoreManager().isBookOwned(id) }
                ?: ServiceLocator.getStoreManager().isBookOwned(book.bookId),
            action.packages, action.selectedPackage
        )
        is ConfirmBuyAction -> view?.showConfirmBuyDialog(book, action.priceBefore, action.purchaseAmount, action.deviceId)
        RemoveBookAction -> view?.showBookRemove(book)
        RedeemAction -> view?.showRedeemOption(book)
    }

    private fun handlePurchaseResult(book: Book, isOpenBook: Boolean, success: PurchaseSuccess): Unit? = when (success) {
        // OpenBook passes the caller's isOpenBook through, while AddedToShelf shows the generic
        // success message without a book.
        PurchaseSuccess.OpenBook -> view?.showPurchaseSuccess(book, false, isOpenBook)
        PurchaseSuccess.AddedToShelf -> view?.showMessageAndOpenBook(
            UIUtils.getString(R.string.add_book_success_title),
            UIUtils.getString(R.string.add_book_success_description)
        )
    }

    // The buy flow's callbacks and coroutines (BalanceUpdateHandler, BundleResultHandler, ExchangeFailHandler,
    // BuyWithMebCoinCoroutine, CreateOrderWithMebCoinCoroutine, ...) stand in their own files and reach the
    // presenter's private guards and steps through these.
    internal fun setSubmitting(value: Boolean) { isSubmitting = value }
    /**
     * Lets code outside this class clear or set the guards of loadBookOwnership and startCheckout.
     */
    internal fun setRedeeming(value: Boolean) { isRedeeming = value }
    internal fun setCheckingOut(value: Boolean) { isCheckingOut = value }
    /**
     * Goes through submitBooks, so the isSubmitting guard and the navigate-back step still apply.
     */
    internal fun submitBooksFrom(listActivatedBook: List<Book>, fromRedeem: Boolean) = submitBooks(listActivatedBook, fromRedeem)
    /**
     * The book name given here becomes promoOrderId in the checkout.
     */
    internal fun startCheckoutDefault(
        listBook: List<Book>, deviceId: String?, fromRedeem: Boolean, isSnowFlakePromotion: Boolean,
        bookIdListWithOutPromoOrFailPromo: List<Int> = emptyList(), bookName: String? = null
    ) = startCheckout(listBook, deviceId, fromRedeem, isSnowFlakePromotion, bookIdListWithOutPromoOrFailPromo, promoOrderId = bookName)
    /**
     * A null stamp list is passed on as an empty list.
     */
    internal fun payWithStampsFrom(
        listBook: List<Book>, deviceId: String?, fromRedeem: Boolean, isSnowFlakePromotion: Boolean,
        bookIdListWithOutPromoOrFailPromo: List<Int>, stampDiscount: Int, promoOrderId: String?, listUsedStampDetail: List<UsedStampDetail>?
    ) = submitStamps(listBook, deviceId, fromRedeem, isSnowFlakePromotion, bookIdListWithOutPromoOrFailPromo, stampDiscount, promoOrderId, listUsedStampDetail.orEmpty())
    /**
     * Goes through showSimilarBooks, so confirming that dialog starts the retry checkout.
     */
    internal fun showSimilarBooksFrom(
        orderFail: List<OrderFailSimilarBook>, listActivatedBook: List<Book>, deviceId: String?, fromRedeem: Boolean,
        bookIdListWithOutPromoOrFailPromo: List<Int>, promoCode: String?
    ) = showSimilarBooks(orderFail, listActivatedBook, deviceId, fromRedeem, bookIdListWithOutPromoOrFailPromo, promoCode)
    /**
     * Goes through showPromotionEndedDialog, so confirming it repriced the books and retries the
     * checkout.
     */
    internal fun showPromotionEndedFrom(
        promotionEnded: List<OrderFailPromotionEnded>, listActivatedBook: List<Book>, deviceId: String?, fromRedeem: Boolean,
        isSnowFlakePromotion: Boolean, bookIdListWithOutPromoOrFailPromo: List<Int>, promoCode: String?
    ) = showPromotionEndedDialog(promotionEnded, listActivatedBook, deviceId, fromRedeem, isSnowFlakePromotion, bookIdListWithOutPromoOrFailPromo, promoCode)
    /** The coin order's retry (AlreadyHaveSomeInPackage): the checkout runs again for the same books. */
    internal fun createOrderWithMebPoint(listBook: List<Book>) = startCheckout(listBook)

}
