/*
 * Click handlers for choosing between buying and redeeming a book, confirming a redeem, and the
 * success or failure dialogs that follow.
 */
package com.belroto.meb.store.buybook

import unnamed.Book

interface IBuyOrRedeemDialogPresenter {
    fun onClickConfirmRedeem(book: Book)
    fun onClickChooseToBuy(book: Book)
    fun onClickChooseToRedeem(book: Book)
    fun onClickContinueShoppingAfterRedeemSuccess()
    fun onClickBackToShelfAfterRedeemSuccess()
    fun onClickAcknowledgeFailureDialog()
}
