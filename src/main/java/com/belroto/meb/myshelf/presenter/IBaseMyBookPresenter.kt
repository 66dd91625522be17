package com.belroto.meb.myshelf.presenter

import android.view.View

/**
 * View-driven callbacks; view handlers receive the tapped view.
 */
interface IBaseMyBookPresenter {

    fun onStart()
    fun onStop()
    fun onDestroy2()
    fun onPause2()

    fun onClickBookItem(view:View)
    fun refreshBooks()

    fun onClickShowTheOnePoint()
    fun onResume2()
    fun onClickDownload(view:View)

}
