/*
 * Item for a RecyclerView row that adds a comment, with fixed position, book name, enabled flag
 * and limit, and an observable count and selection. Any two such items compare as the same item
 * with the same contents.
 */
package unnamed

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class AddCommentItemViewModel(
    val position: Int,
    val bookName: String,
    val isEnabled: Boolean,
    val limit: Int,
    count: Int,
    selected: Boolean
) : IBaseAdapterItemWithDiffCallback {
    override fun getLayoutId() =
        R.layout.bookdetail_add_comment_item

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback) =
        item is AddCommentItemViewModel

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback) =
        true

    /**
     * count and selected are observables, so the bound view picks up changes through data binding
     * rather than through the diff.
     */
    val count = ObservableInt(count)
    val selected = ObservableBoolean(selected)

    fun setCount(count: Int){
        this.count.set(count)
    }
}
