/*
 * Click handlers a purchase dialog calls: show the cart, keep shopping, pay with MebCoin, or check
 * out.
 */
package com.belroto.meb.store.buybook

import unnamed.Book

interface IBuyDialogPresenter {
    fun onClickShowCart()
    fun onClickContinueShopping()
    fun onClickPayWithMebCoin(checkedBookList: List<Book>, isSubscribePriceAllowed: Boolean = false, VerifyCode: String? = null)
    fun onClickGotoCheckoutPage()
}
