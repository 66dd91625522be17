/*
 * Closes the view, maps each point exchange failure to one view reaction, then clears the
 * submitting flag so another submission can start.
 */
package com.belroto.meb.store.buybook

import unnamed.Book2
import unnamed.RedeemTheOnePoint.OnePointFailure
import unnamed.mapToSimilarBookPageItemViewModels
import unnamed.toNonNullList

internal class ExchangeFailHandler(
    private val presenter: BuyBookPresenter,
    private val books: List<Book2>
) : (OnePointFailure) ->
Unit {
    override fun invoke(error: OnePointFailure) {
        presenter.view?.finishView()
        when (error) {
            OnePointFailure.ConnectionTimeOut -> presenter.view?.showAuthorBooks()
            OnePointFailure.InvalidToken -> presenter.view?.refreshOwnership()

            is OnePointFailure.SimilarBooksFailure -> {
                val mappedList = error.similarBookList.toNonNullList().mapToSimilarBookPageItemViewModels()
                // Offers the similar books; the callback resubmits the original books with true as
                // the second argument.
                presenter.view?.showPackageList(mappedList) {
                    presenter.submitBooksFrom(books, true)
                }
            }

            is OnePointFailure.MessageFailure -> presenter.view?.showToast(
                error.description
            )
            // An unknown failure sends the view back to checkout.
            OnePointFailure.UnknownFailure -> presenter.view?.onCheckoutRequested()
        }
        presenter.setSubmitting(false)
    }
}
