/*
 * RecyclerView adapter that shows one comment followed by its replies. It binds each Listable,
 * together with the comment presenter, into a layout chosen by position. The adapter keeps the
 * very list it is given rather than a copy, so changes made to that list elsewhere appear after
 * the next notify.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.belroto.meb.R
import com.belroto.meb.bookdetail.IBookDetailPresenter
import com.belroto.meb.view.Listable

class CommentAdapter(
    reviewList: MutableList<Listable>,
    private val presenter: IBookDetailPresenter.ICommentPresenter,
    bookName: String
) : RecyclerView.Adapter<CommentAdapter.CommentViewHolder>() {

    val items = reviewList

    /**
     * Unlike addReply and appendComments, this appends without notifying the adapter.
     */
    fun addComment(viewModel: CommentItemViewModel) {
        items.add(viewModel)
    }

    fun addReply(replyCommentItemViewModel: ReplyCommentViewModel) {
        items.add(replyCommentItemViewModel)
        notifyDataSetChanged()
    }

    inner class CommentViewHolder(val binding: ViewDataBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(viewModel: Listable) {
            // Data binding variable ids of the view model and the presenter
            binding.setVariable(57, viewModel)
            binding.setVariable(30, presenter)
        }
    }

    override fun onBindViewHolder(viewHolder: CommentViewHolder, position: Int) =
        viewHolder.bind(items[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CommentViewHolder(
            DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context),
                viewType,
                parent, false
            )
        )

    fun appendComments(reviewList: List<Listable>) {
        // items must not be empty, because the first element is read without a check. Only a
        // CommentItemViewModel at the head gets displayMode 3.
        val first = items[0]

        if (first is CommentItemViewModel) {
            first.displayMode.set(3)
        }

        items.addAll(reviewList)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * The view type is the layout id itself, which onCreateViewHolder passes straight to inflate.
     * Row 0 always uses the comment layout and every later row the reply layout.
     */
    override fun getItemViewType(position: Int) =
        if (position == 0) R.layout.recyclerview_item_comment else R.layout.recyclerview_item_reply_comment
}
