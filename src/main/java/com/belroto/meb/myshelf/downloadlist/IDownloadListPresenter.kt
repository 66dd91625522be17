/*
 * Declares what the download list presenter offers its fragment: per-item actions, drag-reorder
 * callbacks, list refresh and the attaching of a view and a RecyclerViewModel.
 */
package com.belroto.meb.myshelf.downloadlist

import com.belroto.meb.view.recyclerviewfragment.IBaseRecyclerViewFragmentPresenter
import unnamed.CoverImage
import unnamed.DownloadItemViewModel
import unnamed.RecyclerViewModel
import unnamed.SubscriptionActionItem
import unnamed.IDownloadListView

/**
 * Presenter for [DownloadListFragment]
 */
interface IDownloadListPresenter : IBaseRecyclerViewFragmentPresenter {
    fun deleteItem(itemVM: DownloadItemViewModel)
    fun retryDownload(itemVM: DownloadItemViewModel)
    fun getMenuOptions(itemVM: DownloadItemViewModel?): List<SubscriptionActionItem>
    fun onMenuItemSelected(menuItem: CoverImage): Boolean
    /**
     * Called for each step of a drag; the result becomes ItemTouchHelper's onMove answer.
     */
    fun moveItem(fromPosition: Int, toPosition: Int, items: List<DownloadItemViewModel>): Boolean
    /**
     * Called once, when a drag ends at a different position from where it began.
     */
    fun onItemMoved(position: Int, newPosition: Int)
    fun onDragStarted(itemVM: DownloadItemViewModel?)
    fun refreshList()
    /** Resumes the downloads that wait for a connection once there is one. */
    fun checkConnection()
    fun cancelDownload(itemVM: DownloadItemViewModel)
    fun onItemBound(itemVM: DownloadItemViewModel?)
    /**
     * The fragment attaches in onViewCreated and detaches in onDestroyView.
     */
    fun attachView(view: IDownloadListView)
    fun detachView()
    fun detachViewModel(recyclerViewModel: RecyclerViewModel)
    fun attachViewModel(recyclerViewModel: RecyclerViewModel)
}
