package com.belroto.meb.store.buybook

/**
 * The dialog after a sample is added: open it, go to the shelf, or keep shopping.
 */
interface IGetSampleDialogPresenter {
    fun onClickOpenBook()
    fun onClickGoToShelf()
    fun onClickKeepShopping()
}
