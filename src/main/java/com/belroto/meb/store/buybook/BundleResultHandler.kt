/*
 * Reacts to the result of a bundle book request. Each failure case is mapped to one view reaction,
 * and success shows a titled message that opens the book and then marks the item as added. Both
 * paths end by clearing the presenter's redeeming flag, so another redeem can start.
 */
package com.belroto.meb.store.buybook

import com.belroto.meb.R
import com.belroto.meb.dataaccess.webservice.bundle.model.UserRequestGetBundleBook
import com.belroto.meb.dataaccess.webservice.bundle.model.UserRequestGetBundleBook.Fail.*
import com.belroto.meb.dataaccess.webservice.model.Result
import unnamed.Book2
import unnamed.BuyableBookItem
import unnamed.ServiceLocator
import unnamed.UIUtils

internal class BundleResultHandler(
    private val presenter: BuyBookPresenter,
    private val book: Book2,
    private val bookItem: BuyableBookItem
) : (Result<UserRequestGetBundleBook.Fail, String>) -> Unit {
    override fun invoke(result: Result<UserRequestGetBundleBook.Fail, String>) {
        result.onFail { error ->
            when (error) {
                InternetFail -> presenter.view?.showAuthorBooks()
                InvalidInputToken -> presenter.view?.showPaymentError()
                InvalidInputBookId -> presenter.view?.showRelatedBooks()
                BundleExpire -> {
                    val bundleBanner = ServiceLocator.storeRepository().getCurrentBanner()
                    val bundleItems = bundleBanner?.items
                    // Download is enabled only when a current banner exists and has at least one
                    // item; a missing banner gives false.
                    presenter.view?.setDownloadEnabled(!bundleItems.isNullOrEmpty())
                }

                ThisBookIsNotInYourBundleTypes -> {
                    // The banner is looked up only when a view is attached; a missing banner or
                    // name falls back to an empty string.
                    presenter.view?.let { view ->
                        val bundleBanner = ServiceLocator.storeRepository().getCurrentBanner()
                        val name = bundleBanner?.name ?: ""
                        view.showBookNotInBundle(name)
                    }
                }

                else -> Unit
            }
            // This runs for every failure, including those ignored by the else branch.
            presenter.setRedeeming(false)
        }.onSuccess {
            presenter.view?.let { view ->
                view.showMessageAndOpenBook(
                    UIUtils.getString(R.string.add_book_success_title),
                    UIUtils.getString(R.string.add_book_success_description),
                    book,
                    bookItem
                )
            }
            bookItem.onBookAdded()
            presenter.setRedeeming(false)
        }
    }
}
