/*
 * Runs an ISBN search in the store for a given code and pages the matching books into a
 * BookDetailView, while handing every purchase, payment, redeem and dialog callback to an internal
 * BuyBookPresenter. getData resets paging for a new code and starts the first load.
 * loadPromoBookByCurrentPromoCode fetches one page of 80 through CoroutineDispatchers and posts
 * view updates through DispatcherHolder. The shared fields hasMore, loading, page and promoCode
 * keep only one request in flight at a time. If the code changes mid-request, the finished page
 * leaves paging alone and a fresh load starts for the newest code.
 */
package com.belroto.meb.scanner

import android.widget.CheckBox
import android.widget.EditText
import com.belroto.meb.dataaccess.webservice.store.model.mapToBook
import com.belroto.meb.store.buybook.BuyBookPresenter
import com.belroto.meb.store.buybook.IBuyBookPresenter
import com.belroto.meb.util.NetworkUtil
import com.belroto.meb.view.dialog.stamp.PayWithMebCoinViewModel
import unnamed.BookCellItem
import unnamed.BookCellViewModel
import unnamed.BookDetailView
import unnamed.BookFlexiblePriceViewModel
import unnamed.BookItem
import unnamed.BookListItem
import unnamed.BookSubscription
import unnamed.Book2
import unnamed.BuffetItem
import unnamed.CoroutineDispatchers
import unnamed.DispatcherHolder
import unnamed.SearchSpec
import unnamed.ServiceLocator
import unnamed.StoreBookCellView
import unnamed.launchTask
import unnamed.toBookDetailArgs
import unnamed.searchBooks
import unnamed.bannerList
import unnamed.cacheVersion

class ScannerPresenterImpl(_view: BookDetailView) : StoreBookCellView, IBuyBookPresenter {

    /**
     * Starts false, so loadPromoBookByCurrentPromoCode does nothing until getData has set it true.
     * Afterwards a short page turns it off.
     */
    private var hasMore = false
    /**
     * Set just before a request and cleared on both success and failure. While set, further load
     * calls return at once.
     */
    private var loading = false
    /**
     * Built with the constructor's view only. attachView and detachView change this class's view
     * but never reach this instance.
     */
    private val buyBookPresenter = BuyBookPresenter(_view)
    /**
     * One-based page number. It goes back to 1 for each new code and only advances after a
     * successful page for the code that is still current.
     */
    private var page = 1
    /**
     * Nullable so detachView can drop the view. Every later call through it becomes a no-op until
     * attachView runs.
     */
    var view: BookDetailView? = _view
        private set
    private var promoCode = ""

    override fun detachView() {
        view = null
    }
    override fun attachView(view: BookDetailView) {
        this.view = view
    }
    override fun getData(promoCode: String) {
        // Calling again with the code already stored does nothing. This holds even if the earlier
        // attempt stopped at the network or empty-code checks.
        if (promoCode == this.promoCode) return
        // The code and paging are reset before validation. So a rejected code is still remembered,
        // and the guard above blocks it on the next call.
        this.promoCode = promoCode
        page = 1
        hasMore = true

        view?.showError()
        if (!NetworkUtil.isNetworkAvailable) {
            view?.showAlertMessage("No internet connection. Cannot connect to server")
            return
        }
        // An empty code gets an alert and no request, though hasMore was already set true.
        if(promoCode.isEmpty()) {
            view?.showAlertMessage("No keyword to search or keyword is too short")
            return
        }

        loadPromoBookByCurrentPromoCode()
    }
    override fun loadPromoBookByCurrentPromoCode() {
        if (!hasMore || loading) return
        // Captured so the callbacks can tell whether promoCode changed while this request ran.
        val currentPromoCode = promoCode
        loading = true
        view?.showContent()

        CoroutineDispatchers.instance.launchTask {
            // Searches the ISBN field for the code with the ALL filter, newest first, 80 items per
            // page, at the current page.
            val search = ServiceLocator.getStoreDataSource().searchBooks(
                select = SearchSpec.Condition(SearchSpec.Field.ISBN, currentPromoCode),
                filter = SearchSpec.Filter.ALL,
                orderBy = SearchSpec.Sort(SearchSpec.SortField.DATE, SearchSpec.SortOrder.DESC),
                itemPerPage = 80, page = page,
                bannerId = ServiceLocator.getStoreDataSource().bannerList?.let {
                    // bannerId is cacheVersion only when bannerList is non-null and non-empty;
                    // otherwise it is null.
                    if (it.isNotEmpty())
                        ServiceLocator.getStoreDataSource().cacheVersion
                    else null
                }
            )

            search.onSuccess { data ->
                val dataList = data.items?.map {
                    // A null item list becomes an empty list, which then makes hasMore false.
                    it.mapToBook(currentPromoCode)
                } ?: emptyList()
                // a full page means more results may follow
                if (currentPromoCode == promoCode) {
                    // Example: 80 items sets hasMore true and page goes 1 to 2; 35 items sets
                    // hasMore false and later loads return early. Stale results skip this so they
                    // cannot disturb the new code's paging.
                    hasMore = dataList.size >= 80
                    page++
                }
                // Stale pages are still passed to the view, tagged with the code they were fetched
                // for.
                DispatcherHolder.instance.launchTask {
                    view?.showRelatedBooks(dataList, hasMore,currentPromoCode)
                    view?.hideLoading()
                }
                // Must be cleared before the retry below, or that retry would hit the loading
                // guard.
                loading = false
                // If getData switched codes mid-request, its own load call was dropped by the
                // loading guard. Example: the code goes from A to B while A's page loads; A
                // finishes and this starts B's first page.
                if (currentPromoCode != promoCode) DispatcherHolder.instance.launchTask { loadPromoBookByCurrentPromoCode() }
            }.onFail {
                // hasMore and page stay as they were, so the next load call asks for the same page
                // again.
                DispatcherHolder.instance.launchTask {
                    view?.showMessage2(it.message)
                    view?.hideLoading()
                }
                loading = false
                // Same restart as on success, so a newer code still loads after a failed stale
                // request.
                if (currentPromoCode != promoCode) DispatcherHolder.instance.launchTask { loadPromoBookByCurrentPromoCode() }
            }
        }
    }

    /**
     * Only BookCellItem cells open book details; any other BookListItem is ignored.
     */
    override fun onClickBookCell(viewModel: BookListItem) {
        (viewModel as? BookCellItem)?.let { view?.showBookDetail(it.toBookDetailArgs(item = it.item)) }
    }

    /**
     * Deliberately a no-op here.
     */
    override fun onClickIgnoreBook(viewModel: BookCellViewModel, position: Int) {
        //ignore
    }
    /**
     * From here to the end, each method forwards its arguments unchanged to buyBookPresenter and
     * adds no logic of its own.
     */
    override fun setLoading(isLoading: Boolean) {
        buyBookPresenter.setLoading(isLoading)
    }

    /**
     * Purchase, subscription, redeem and cart flows are all driven by buyBookPresenter, which
     * holds the view given at construction.
     */
    override fun onClickBuyBook(book: Book2, adapterItem: BookItem) {
        buyBookPresenter.onClickBuyBook(book, adapterItem)
    }

    override fun onClickChooseToRedeem(book: Book2) {
        buyBookPresenter.onClickChooseToRedeem(book)
    }

    override fun onClickConfirmFlexiblePrice(book: Book2) {
        buyBookPresenter.onClickConfirmFlexiblePrice(book)
    }

    override fun onClickBuySubscriptionByTheOnePointFromSubscriptionDialog(book: Book2, subscription: BookSubscription, subPackageIndex: Int) {
        buyBookPresenter.onClickBuySubscriptionByTheOnePointFromSubscriptionDialog(book, subscription, subPackageIndex)
    }

    override fun onClickBuyBookWithTheOnePointFromSubscriptionDialog(book: Book2) {
        buyBookPresenter.onClickBuyBookWithTheOnePointFromSubscriptionDialog(book)
    }

    override fun onClickBuySubscriptionByCashFromSubscriptionDialog(book: Book2, subscription: BookSubscription, subPackageIndex: Int) {
        buyBookPresenter.onClickBuySubscriptionByCashFromSubscriptionDialog(book, subscription, subPackageIndex)
    }

    override fun onClickBuyBookWithCashFromSubscriptionDialog(book: Book2) {
        buyBookPresenter.onClickBuyBookWithCashFromSubscriptionDialog(book)
    }

    override fun buyWithSubscription(book: Book2, subscription: BookSubscription, subPackageIndex: Int) {
        buyBookPresenter.buyWithSubscription(book, subscription, subPackageIndex)
    }

    override fun onClickOpen(book: Book2, isSubscriptionBook: Boolean, item: BookItem) {
        buyBookPresenter.onClickOpen(book, isSubscriptionBook, item)
    }

    override fun onClickContinueShopping() {
        buyBookPresenter.onClickContinueShopping()
    }

    override fun onClickShowCart() {
        buyBookPresenter.onClickShowCart()
    }

    override fun onClickGotoCheckoutPage() {
        buyBookPresenter.onClickGotoCheckoutPage()
    }

    override fun onClickAcknowledgeFailureDialog() {
        buyBookPresenter.onClickAcknowledgeFailureDialog()
    }

    /**
     * The coin and stamp payment calls pass the CheckBox straight through, so any change to its
     * checked state happens in buyBookPresenter.
     */
    override fun onClickPayButton(viewModel: PayWithMebCoinViewModel) {
        buyBookPresenter.onClickPayButton(viewModel)
    }

    override fun onClickEditMebStamp(viewModel: PayWithMebCoinViewModel, checkView: CheckBox) {
        buyBookPresenter.onClickEditMebStamp(viewModel, checkView)
    }

    override fun showPayWithMebCoin(viewModel: PayWithMebCoinViewModel) {
        buyBookPresenter.showPayWithMebCoin(viewModel)
    }

    override fun initPayWithMebCoin(viewModel: PayWithMebCoinViewModel) {
        buyBookPresenter.initPayWithMebCoin(viewModel)
    }

    override fun onClickUseMebStamp(viewModel: PayWithMebCoinViewModel, checkView: CheckBox) {
        buyBookPresenter.onClickUseMebStamp(viewModel, checkView)
    }

    override fun onClickMebStampInfo(maxPercentUse: String) {
        buyBookPresenter.onClickMebStampInfo(maxPercentUse)
    }

    override fun logout(success: Boolean) {
        buyBookPresenter.logout(success)
    }

    override fun showBuyDialog(aBook: Book2, adapterIndex: Int) {
        buyBookPresenter.showBuyDialog(aBook, adapterIndex)
    }

    override fun onClickBuyOrSubScribeBundle() {
        buyBookPresenter.onClickBuyOrSubScribeBundle()
    }

    override fun onClickConfirmRedeem(book: Book2) {
        buyBookPresenter.onClickConfirmRedeem(book)
    }

    override fun onClickBackToShelfAfterRedeemSuccess() {
        buyBookPresenter.onClickBackToShelfAfterRedeemSuccess()
    }

    override fun onClickContinueShoppingAfterRedeemSuccess() {
        buyBookPresenter.onClickContinueShoppingAfterRedeemSuccess()
    }

    override fun onClickChooseToBuy(book: Book2) {
        buyBookPresenter.onClickChooseToBuy(book)
    }

    /**
     * The four flexible-price buttons differ only in the method they call on buyBookPresenter; the
     * EditText may be null.
     */
    override fun onClickButtonPriceCustom(viewModel: BookFlexiblePriceViewModel, edittext: EditText?) {
        buyBookPresenter.onClickButtonPriceCustom(viewModel, edittext)
    }

    override fun onClickButtonPriceX5(viewModel: BookFlexiblePriceViewModel, edittext: EditText?) {
        buyBookPresenter.onClickButtonPriceX5(viewModel, edittext)
    }

    override fun onClickButtonPriceX3(viewModel: BookFlexiblePriceViewModel, edittext: EditText?) {
        buyBookPresenter.onClickButtonPriceX3(viewModel, edittext)
    }

    override fun onClickButtonPrice(viewModel: BookFlexiblePriceViewModel, edittext: EditText?) {
        buyBookPresenter.onClickButtonPrice(viewModel, edittext)
    }

    override fun onClickPayWithMebCoin(bookList: List<Book2>, isSubscription: Boolean, message: String?) {
        buyBookPresenter.onClickPayWithMebCoin(bookList, isSubscription, message)
    }

    /**
     * Buffet purchases by points or cash are forwarded the same way.
     */
    override fun onClickBuyBuffetByTheOnePoint(item: BuffetItem) {
        buyBookPresenter.onClickBuyBuffetByTheOnePoint(item)
    }

    override fun onClickBuyBuffetByCash(item: BuffetItem) {
        buyBookPresenter.onClickBuyBuffetByCash(item)
    }

    override fun onClickConfirmAge() {
        buyBookPresenter.onClickConfirmAge()
    }
}
