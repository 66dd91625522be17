package com.belroto.meb.store.storecategory.presenter

import android.view.View

/**
 * The date filter row of a category list: a tap opens the filter choices at that view.
 */
interface IDateFilterPresenter {
    fun onClickFilter(view: View)
}
