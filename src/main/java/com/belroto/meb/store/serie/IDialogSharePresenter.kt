package com.belroto.meb.store.serie

/**
 * The share dialog's buttons; each gets the shared page's address (and Facebook its title).
 */
interface IDialogSharePresenter {
    fun onClickShareFacebook(bookName: String, bookId: String)
    fun onClickShareLine(bookId: String)
    fun onClickShareTwitter(bookId: String)
    fun onClickShareSellerLink(bookId: String)
}
