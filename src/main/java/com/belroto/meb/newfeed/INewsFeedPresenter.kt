/*
 * Declares the news feed presenter's contract: attaching a view, loading or reloading content, and
 * handling close and item tap events.
 */
package com.belroto.meb.newfeed

import com.belroto.meb.newfeed.model.NewsFeedAdapterItem
import com.belroto.meb.view.recyclerviewfragment.IBaseRecyclerViewFragmentPresenter
import unnamed.NewsFeedView

interface INewsFeedPresenter : IBaseRecyclerViewFragmentPresenter {
    fun setView(view: NewsFeedView?)
    fun reload()
    fun loadData(forceUpdate: Boolean = false)
    /**
     * This has an empty default body, so implementers need not override it.
     */
    fun onClickCloseButton() {}
    fun onClickCloseDialog()
    fun onClickNewsFeedButton(item: NewsFeedAdapterItem)
    fun onClickNewsFeedImg(item: NewsFeedAdapterItem)
}
