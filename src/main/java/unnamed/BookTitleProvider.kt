package unnamed

import com.belroto.meb.R
import com.belroto.meb.dataaccess.webservice.tag.response.Tag
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel

/**
 * A book of the user with the genre tags they assigned to it: its name, category, id and tags, and
 * its cover when the server gives one.
 */
data class BookTitleProvider(
    val title: String,
    /** The book's category id. */
    val comment: Int,
    val bookId: Int,
    val tags: List<Tag>,
    val imageUrl: String? = null,
) : IBaseAdapterItemViewModel {
    /** Shown in the tag list as an assigned-tag row. */
    override fun getLayoutId(): Int = R.layout.layout_my_assigned_tag_item
}
