/*
 * Asks the store data source for the books' promotion list; success goes to BalanceUpdateHandler,
 * and failure goes to ExchangeFailHandler along with the books.
 */
package com.belroto.meb.store.buybook

import unnamed.Book
import unnamed.ServiceLocator

suspend fun BuyBookPresenter.redeemWithTheOnePointCoroutine(books: List<Book>, isSubscribePriceAllowed: Boolean) {
    ServiceLocator.getStoreDataSource().getPromotionList(books, isSubscribePriceAllowed).onSuccess(BalanceUpdateHandler(this)).onFail(ExchangeFailHandler(this, books))
}
