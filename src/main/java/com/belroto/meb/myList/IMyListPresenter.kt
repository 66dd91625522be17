package com.belroto.meb.myList

/**
 * The "my list" page: load its lists, and the edit button.
 */
interface IMyListPresenter {
    fun onClickEditBtn()
    fun loadLists()

    /** Starts the page: loads its lists. */
    fun start() = loadLists()
}
