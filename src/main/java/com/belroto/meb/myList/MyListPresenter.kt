/*
 * Passes edit-button taps to the view as a data-change notice, and starts a list load whose
 * results are ignored.
 */
package com.belroto.meb.myList

import unnamed.DataChangeListener
import unnamed.ServiceLocator

class MyListPresenter(private val view: DataChangeListener) : IMyListPresenter{
    override fun onClickEditBtn() {
        view.notifyDataChanged()
    }

    override fun loadLists(){
        ServiceLocator.myListManager.loadWishAndFollowList(onSuccess = {}, onFailure = {})
    }
}
