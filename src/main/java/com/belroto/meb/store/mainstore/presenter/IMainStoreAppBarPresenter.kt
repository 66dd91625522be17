/*
 * Declares the main store app bar's search, back and cart click handlers.
 */
package com.belroto.meb.store.mainstore.presenter

interface IMainStoreAppBarPresenter {


    fun onClickSearchButton()
    fun onClickBackButton()
    fun onClickCartButton()

}
