/*
 * Presenter contract for the should-tag row's see-all action.
 */
package com.belroto.meb.myreview.tag.presenter

import unnamed.BasePresenter

interface IShouldTagBookRecyclerViewPresenter : BasePresenter {
    fun onClickSeeAll()
}
