package com.belroto.meb.store.mainstore.presenter

/**
 * The store tab root's presenter: its toolbar buttons, and what it refreshes when the store opens.
 */
interface StoreMainPresenter : IMainStoreAppBarPresenter {
    fun sync()

    fun loadFirstPage()

    fun clearCache()
}
