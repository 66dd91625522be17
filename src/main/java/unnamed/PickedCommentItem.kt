/*
 * Adapter item that wraps a cached comment view model. In a diff, any two PickedCommentItems count
 * as the same item with unchanged contents, whatever models they wrap.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class PickedCommentItem(val pickedCommentItem: CacheItemViewModel) : IBaseAdapterItemWithDiffCallback {
    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is PickedCommentItem
    }

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.bookdetail_picked_comment_item
    }
}
