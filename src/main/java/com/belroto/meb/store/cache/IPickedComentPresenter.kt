/*
 * Contract for the picked-comment list presenter: item and recycler-view callbacks, plus refresh
 * and load.
 */
package com.belroto.meb.store.cache

import com.belroto.meb.view.recyclerviewfragment.IBaseRecyclerViewFragmentPresenter
import unnamed.PickedCommentItemPresenter

interface IPickedComentPresenter : PickedCommentItemPresenter, IBaseRecyclerViewFragmentPresenter{
    fun refresh()

    fun loadComments()
}
