/*
 * Toggles the book's wish-list state after a short pause. It asks the wish-list service for the
 * opposite of the current state, stores the state the service returns, then shows a matching
 * message and any returned title.
 */
package com.belroto.meb.store.bookdetail

import com.belroto.meb.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import unnamed.DispatcherHolder
import unnamed.ServiceLocator
import unnamed.StringResources
import unnamed.UIUtils

private suspend fun onClickWishButtonCoroutine(presenter: BookDetailPresenterImpl, wished: Boolean) {
    delay(300L)
    // Sends !wished, so a wished book is removed; the referrer is passed through toNonNullString,
    // and the price is converted with -1.0 as the fallback.
    val wishResult = ServiceLocator.wishListService().updateBookWishList(presenter.bookDetailData.book().id(), !wished, StringResources.toNonNullString(presenter.bookDetailData.referrer()), StringResources.toDoubleOrDefault(presenter.bookDetailData.price(), -1.0))
    // The stored state follows the service's answer, not the requested value, so the message below
    // reflects what was applied.
    presenter.bookInfo.inWishList().setValue(wishResult.enabled)

    when (wishResult.enabled) {
        true -> {
            withContext(DispatcherHolder.instance.dispatcher) { presenter.bookDetailView.showMessage(UIUtils.getString(R.string.added_to_wish_list_text)) }
        }
        else -> {
            withContext(DispatcherHolder.instance.dispatcher) { presenter.bookDetailView.showMessage(UIUtils.getString(R.string.remove_from_wish_list_text)) }
        }
    }

    // A title is shown only when the result carries text.
    if (wishResult.text != null) {
        withContext(DispatcherHolder.instance.dispatcher) { presenter.bookDetailView.showTitle(wishResult.text!!) }
    }
}
