/*
 * Presenter callbacks for lifecycle, user clicks and refreshing books; item and download clicks
 * receive the tapped View.
 */
package com.belroto.meb.myshelf.presenter

import android.view.View

interface IBaseMyBookPresenter {

    fun onStart()
    fun onStop()
    fun onClickMenu()
    fun onClickShelf()

    fun onClickBookItem(view:View)
    fun refreshBooks()

    fun onClickShowTheOnePoint()
    fun onClickSearch()
    fun onClickDownload(view:View)

}
