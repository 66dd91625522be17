/*
 * Item presenter that looks up a comment by the item's key and shows it in a picked-comment
 * dialog. Both activity and comments are lateinit, so they must be assigned before setData runs.
 * The host view model is optional and is used only to hide its tap-to-retry view.
 */
package com.belroto.meb.store.cache

import com.belroto.meb.ASKActivity
import com.belroto.meb.notification.TapToRetryPresenter
import unnamed.CategoryListViewModel
import unnamed.CacheItemViewModel
import unnamed.CommentItem
import unnamed.showPickedComment
import unnamed.PickedCommentItemPresenter

class PickedCommentCachePresenter : PickedCommentItemPresenter, TapToRetryPresenter {

    lateinit var activity: ASKActivity
    lateinit var comments: Map<String, CommentItem>
    var host: CategoryListViewModel? = null

    override fun setData(itemModel: CacheItemViewModel) {

        // A key that is not in the map shows nothing. The dialog's callback goes to
        // onCommentSelected, which does nothing in this class.
        comments[itemModel.commentKey]?.let { comment ->
            showPickedComment(activity.baseDialogContext, activity.layoutInflater, null, comment, true) {
                onCommentSelected(itemModel)
            }
        }
    }

    override fun onClickRecyclerViewItemTapToRetry() {
        // If no host is set, or the host has no tap-to-retry view model, the tap changes nothing.
        host?.tapToRetryViewModel?.isShowing?.set(false)
    }

    override fun onCommentSelected(itemViewModel: CacheItemViewModel) {}
    override fun onClickPickedCommentTapToRetry() {}
    override fun onClickCloseButton() {}
}
