/*
 * Popup flavour of the news feed presenter: every INewsFeedPresenter call is forwarded to its own
 * NewsFeedPresenterImpl, and only the close button is handled here, by closing the view.
 */
package com.belroto.meb.newfeed.popup

import com.belroto.meb.newfeed.INewsFeedPresenter
import com.belroto.meb.newfeed.NewsFeedPresenterImpl
import com.belroto.meb.newfeed.model.NewsFeedAdapterItem
import com.belroto.meb.view.recyclerviewfragment.viewmodel.BaseRecyclerViewFragmentViewModel

import unnamed.NewsFeedView

class NewsFeedPopupPresenterImpl (
        private val view: NewsFeedView
) : INewsFeedPopupPresenter, INewsFeedPresenter by NewsFeedPresenterImpl() {

    override fun onClickCloseButton() {
        view.closeView()
    }

}
