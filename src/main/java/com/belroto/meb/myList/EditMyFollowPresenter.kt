/*
 * Drives the editable follow list. loadList fetches through the shared myListManager and appends
 * the recent, follow, own, wish and shared lists into items in that order. It then hides loading
 * and shows either an empty state or the mapped cells. A tap on an entry branches on its following
 * flag to one of two manager calls, and errors from either call go to the view. A NavigateAction
 * on the bus rebuilds the list, so that only works between subscribeEvents and unsubscribeEvents.
 */
package com.belroto.meb.myList

import com.belroto.meb.view.recyclerviewfragment.viewmodel.BaseRecyclerViewFragmentViewModel
import unnamed.IEditMyFollowView
import unnamed.FollowItem
import unnamed.InfoItem
import unnamed.NavigateAction
import unnamed.ServiceLocator
import unnamed.Subscribe
import unnamed.mapToFollowCellAdapterItem
import unnamed.subscribeBus
import unnamed.unsubscribeBus

class EditMyFollowPresenter(val view:IEditMyFollowView): IEditMyFollowPresenter {

    private var editing = false

    val isEditing: Boolean
        get() = editing

    var items: MutableList<InfoItem> = mutableListOf()
        private set

    fun subscribeEvents() {
        subscribeBus(this)
    }

    fun unsubscribeEvents() {
        unsubscribeBus(this)
    }

    fun updateFollowWithSync(viewModel: FollowItem) = with(viewModel){
        ServiceLocator.myListManager.createWishList(type, id, name, {
            viewModel.unfollow()
            followingState.set(false)
        }, {
            followingState.set(false)
            view.showError(it)
        })
    }

    fun updateFollow(viewModel: FollowItem) {
        ServiceLocator.myListManager.renameWishList(viewModel.type, viewModel.id, {
            viewModel.follow()
            viewModel.followingState.set(false)
        }, {
            viewModel.followingState.set(false)
            view.showError(it)
        })
    }

    @Subscribe
    fun onChangeFollow(@Suppress("UNUSED_PARAMETER") event: NavigateAction) {
        view.clearViewState()
        // loadList only appends, so the list is cleared first to avoid duplicated entries.
        items.clear()
        loadList()
    }

    override fun onClickCloseButton() {
        super.onClickCloseButton()
    }

    override fun onClickEditFollow(viewModel: FollowItem) {
        editing = true
        // Set to true before the request, and both callbacks of either branch reset it to false,
        // so it stays true only while a request is pending.
        viewModel.followingState.set(true)
        // An unfollowed item goes through renameWishList and ends up followed. A followed item
        // goes through createWishList and ends up unfollowed.
        if(!viewModel.following) {
            updateFollow(viewModel)
        }else{
            updateFollowWithSync(viewModel)
        }
    }

    override fun onTapToRetryClicked(viewModel: BaseRecyclerViewFragmentViewModel) {
        view.showLoading()
        loadList()
    }

    fun loadList(){
        ServiceLocator.myListManager.loadWishAndFollowList(onSuccess = {
            items.addAll(ServiceLocator.myListManager.recentLists)
            items.addAll(ServiceLocator.myListManager.followLists)
            items.addAll(ServiceLocator.myListManager.lists)
            items.addAll(ServiceLocator.myListManager.wishLists)
            items.addAll(ServiceLocator.myListManager.sharedLists)
            view.hideLoading()
            val collection: Collection<InfoItem> = items
            if (collection.isEmpty()) {
                view.showEmptyItem()
            } else {
                view.showItems(items.mapToFollowCellAdapterItem())
            }
        }, onFailure = {
            view.hideLoading()
        })
    }
}
