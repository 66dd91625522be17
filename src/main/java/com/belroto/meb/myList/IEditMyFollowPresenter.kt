package com.belroto.meb.myList

import com.belroto.meb.view.recyclerviewfragment.IBaseRecyclerViewFragmentPresenter
import unnamed.FollowItem

/**
 * Adds the per-item follow toggle to the base list presenter.
 */
interface IEditMyFollowPresenter : IBaseRecyclerViewFragmentPresenter {
    fun onClickEditFollow(item: FollowItem)

    /** The close button of the editing list. */
    fun onClickCloseButton() {}
}
