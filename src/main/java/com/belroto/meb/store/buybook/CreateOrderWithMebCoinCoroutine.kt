/*
 * Sends one coin order through the store repository and routes the outcome. Success goes to
 * CreateOrderSuccessHandler, which receives this object. A failure launches a block on
 * DispatcherHolder.instance that closes the view and maps the failure to a view reaction or to a
 * presenter path that resubmits. The order arguments are kept as fields so those paths can reuse
 * the same books and options. The checking-out flag is cleared on the failure path after the
 * launch call.
 */
package com.belroto.meb.store.buybook

import com.belroto.meb.dataaccess.webservice.store.model.book.RequestBuyBookAndSubscriptionViaMebCoin.Fail.*
import com.belroto.meb.view.dialog.stamp.UsedStampDetail
import unnamed.Book2
import unnamed.CoroutineLauncher
import unnamed.CreateMebCoinOrderUseCase
import unnamed.DispatcherHolder
import unnamed.ServiceLocator
import unnamed.toNonNullList
import unnamed.toNonNullString

internal class CreateOrderWithMebCoinCoroutine(
    val presenter: BuyBookPresenter,
    private val books: List<Book2>,
    private val giftMessage: String?,
    private val skipFreeBook: Boolean,
    private val isRenewContract: Boolean,
    private val useStampBookIds: List<Int>,
    private val totalCost: Int,
    private val useStampSubcriptionIds: List<UsedStampDetail>,
    private val giftReceiver: String?
) {
    suspend fun run() {
        val storeRepository = ServiceLocator.storeRepository()
        // A null gift message becomes the payload through toNonNullString, and that same null
        // check alone decides whether the order counts as a gift.
        val payload = giftMessage.toNonNullString()
        val isGiftOrder = giftMessage != null

        // giftReceiver is not part of this request; it is only forwarded on the similar-books and
        // promotion-ended paths.
        val outcome = storeRepository.getFilteredBooks(
            books,
            payload,
            isGiftOrder,
            skipFreeBook,
            isRenewContract,
            useStampBookIds,
            totalCost,
            useStampSubcriptionIds
        )

        outcome.onSuccess(CreateOrderSuccessHandler(this)).onFail { error ->
            CoroutineLauncher.launch(DispatcherHolder.instance) {
                presenter.view?.finishView()
                when (error) {
                    is CreateMebCoinOrderUseCase.OrderFailure.ApiFailure -> {
                        when (val failure = error.failure) {
                            NotFoundBook -> presenter.view?.showRelatedBooks()
                            NotFoundBookIdOrPackageId -> presenter.view?.showRelatedBooks()
                            NotFoundBuffet -> presenter.view?.showCollections()
                            NotFoundSubscriptionPackage -> presenter.view?.showSubscriptionNotFound()
                            NeedVerifyIdCard -> presenter.view?.openReader()
                            // Retries the same books as a point order, deferred until the view's
                            // animation has run.
                            AlreadyHaveSomeInPackage -> presenter.view?.runAfterAnimation { presenter.createOrderWithMebPoint(books) }
                            InvalidToken -> presenter.view?.showPaymentError()
                            SuccessWithNoData -> presenter.view?.showAuthorBooks()
                            InternetFail -> presenter.view?.showAuthorBooks()
                            is Unknown -> presenter.view?.showAuthorBooks()
                            is HaveSimilarBookNameInShelf -> {
                                // The similar-book list goes through toNonNullList before being
                                // handed on with the original order options.
                                val promotionBooks = failure.similarBookList.toNonNullList()
                                presenter.showSimilarBooksFrom(promotionBooks, books, giftMessage, skipFreeBook, useStampBookIds, giftReceiver)
                            }

                            is PromotionEnded -> {
                                val invalidBooks = failure.promotionEndedBookList
                                // Unlike the similar-books path, this path also forwards
                                // isRenewContract.
                                presenter.showPromotionEndedFrom(
                                    invalidBooks,
                                    books,
                                    giftMessage,
                                    skipFreeBook,
                                    isRenewContract,
                                    useStampBookIds,
                                    giftReceiver
                                )
                            }

                            PromoCodeAlreadyUsed -> presenter.view?.showEmptyState()
                        }
                    }

                    // Failures outside the API mapping fall back to the author books screen.
                    CreateMebCoinOrderUseCase.OrderFailure.UnknownFailure -> presenter.view?.showAuthorBooks()
                }

            }
            // Only the failure path clears the flag here; on success this class leaves it to
            // CreateOrderSuccessHandler.
            presenter.setCheckingOut(false)
        }
    }
}
