/*
 * Fetches pre-checkout details for the given books through the store repository's getTagBooks,
 * then posts all follow-up UI work on DispatcherHolder.mainScope. On success, a stamp balance of
 * zero or less hands the purchase to presenter.payWithStampsFrom; any positive balance closes the
 * current view and opens the coin payment dialog built from the returned amounts. On failure, the
 * current view is closed first and each failure kind is sent to its own view action or presenter
 * method. The constructor values are passed unchanged into every follow-up call, so each path
 * works on the same books, code and flags.
 */
package com.belroto.meb.store.buybook

import com.belroto.meb.dataaccess.webservice.store.model.order.UserRequestPreCheckOutDetail.Fail
import com.belroto.meb.view.dialog.stamp.PayWithMebCoinViewModel
import com.belroto.meb.view.dialog.stamp.mapToUsedStampDetailList
import unnamed.Book2
import unnamed.CoroutineLauncher
import unnamed.DispatcherHolder
import unnamed.GetMebCoinPreCheckoutDetail.PreCheckoutResult.NoPreCheckoutResult
import unnamed.GetMebCoinPreCheckoutDetail.PreCheckoutResult.PreCheckoutFailure
import unnamed.ServiceLocator
import unnamed.orDefault
import unnamed.orDefaultList

internal class BuyWithMebCoinCoroutine(
    val presenter: BuyBookPresenter,
    val books: List<Book2>,
    val bookRowId: String?,
    private val fromCart: Boolean,
    val forceCheckout: Boolean,
    private val extraItems: List<Int>,
    private val quantity: Int,
    private val bookName: String?
) {
    
    /**
     * Suspends only for the repository call; the success and fail branches launch their own
     * coroutines and do not wait for them.
     */
    suspend fun execute() {
        
        // The third argument tells the repository whether a bookRowId was supplied, because the
        // second argument is always non-null after orDefault().
        val result = ServiceLocator.getStoreRepository().getTagBooks(
            books,
            bookRowId.orDefault(),
            bookRowId != null,
            fromCart,
            forceCheckout,
            extraItems
        )
        
        result
            .onSuccess {
                // The view and the presenter are touched only inside this launched block, never
                // directly in the callback.
                CoroutineLauncher.launch(DispatcherHolder.mainScope) {
                    // The balance alone picks the path: 0 or -3 goes to stamp payment, and 5 opens
                    // the coin dialog.
                    if (it.stampAmountBalance <= 0) {
                        // The name falls back from bookName to the first book's name; orEmpty()
                        // below turns a missing name or an empty list into an empty string.
                        val finalBookName = bookName ?: books.firstOrNull()?.bookName
                        
                        // The final null is passed explicitly on this path; every other argument
                        // is the constructor's own value.
                        presenter.payWithStampsFrom(
                            books,
                            bookRowId,
                            fromCart,
                            forceCheckout,
                            extraItems,
                            quantity,
                            finalBookName.orEmpty(),
                            null
                        )
                    } else {
                        presenter.view?.finishView()
                        // The coin balance is truncated by toInt() and the percent limit becomes a
                        // string. A null publisherStampList leaves stampAmountUsePublisherList
                        // null.
                        presenter.view?.showCoinPayment(
                            PayWithMebCoinViewModel(
                                orderPrice = it.orderAmount,
                                userTotalStamp = it.stampAmountBalance,
                                orderName = (bookName ?: books.firstOrNull()?.bookName).orEmpty(),
                                userTotalMebCoin = it.coinAmountBalance.toInt(),
                                receiveStamp = it.stampAmountDeposit,
                                bookList = books,
                                promoCode = bookRowId,
                                confirmPackage = fromCart,
                                confirmSimilarBook = forceCheckout,
                                ignoredPromotionQuotaBookIdList = extraItems,
                                stampMaxAmountAll = it.stampMaxAmountAll,
                                stampMaxPercentUse = it.stampMaxPercentUse.toString(),
                                stampMebMaxAmountUse = it.stampMaxAmountUse,
                                stampAmountUsePublisherList = it.publisherStampList?.mapToUsedStampDetailList(
                                    it.stampMaxAmountUse,
                                    it.stampAmountBalance
                                )
                            )
                        )
                    }
                }
                
            }
            .onFail { result ->
                CoroutineLauncher.launch(DispatcherHolder.mainScope) {
                    // Closing the view comes before every failure route, including the one that
                    // restarts checkout.
                    presenter.view?.finishView()
                    when (result) {
                        // No pre-checkout result takes the same route as SuccessWithNoData,
                        // InternetFail and Unknown.
                        NoPreCheckoutResult -> {
                            presenter.view?.showAuthorBooks()
                        }
                        is PreCheckoutFailure -> {
                            when (result.failure) {
                                Fail.SuccessWithNoData,
                                Fail.InternetFail -> {
                                    presenter.view?.showAuthorBooks()
                                }
                                Fail.PromoCodeAlreadyUsed -> {
                                    presenter.view?.showEmptyState()
                                }
                                Fail.NotFoundBook,
                                Fail.NotFoundBookIdOrPackageId -> {
                                    presenter.view?.showRelatedBooks()
                                }
                                Fail.InvalidToken -> {
                                    presenter.view?.showPaymentError()
                                }
                                Fail.NotFoundSubscriptionPackage -> {
                                    presenter.view?.showSubscriptionNotFound()
                                }
                                Fail.NotFoundBuffet -> {
                                    presenter.view?.showCollections()
                                }
                                Fail.NeedVerifyIdCard -> {
                                    presenter.view?.openReader()
                                }
                                // Checkout restarts only after the view's animation, with true in
                                // place of fromCart and the original bookName kept.
                                Fail.AlreadyHaveSomeInPackage -> {
                                    presenter.view?.runAfterAnimation {
                                        presenter.startCheckoutDefault(
                                            books,
                                            bookRowId,
                                            true,
                                            forceCheckout,
                                            bookName = bookName
                                        )
                                    }
                                }
                                is Fail.HaveSimilarBookNameInShelf -> {
                                    // orDefaultList() keeps a null similarBookList from reaching
                                    // the presenter.
                                    val simBooks =
                                        result.failure.similarBookList.orDefaultList()
                                    // forceCheckout is not part of this call, unlike the
                                    // promotion-ended route below.
                                    presenter.showSimilarBooksFrom(
                                        simBooks,
                                        books,
                                        bookRowId,
                                        fromCart,
                                        extraItems,
                                        (bookName ?: books.firstOrNull()?.bookName).orEmpty()
                                    )
                                }
                                is Fail.PromotionEnded -> {
                                    presenter.showPromotionEndedFrom(
                                        result.failure.promotionEndedBookList,
                                        books,
                                        bookRowId,
                                        fromCart,
                                        forceCheckout,
                                        extraItems,
                                        (bookName ?: books.firstOrNull()?.bookName).orEmpty()
                                    )
                                }
                                is Fail.Unknown -> {
                                    presenter.view?.showAuthorBooks()
                                }
                            }
                        }
                    }
                }
            }
    }
}
