package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

/**
 * A picked comment as a store or detail card shows it: the commented book's cover, the tags or
 * title, the commenter, the rating and a preview of the text. The getters are what the card
 * layouts bind.
 */
data class CacheItemViewModel(
    val isTagStyle: Boolean = false,
    val rank: Int? = null,
    val imageUrl: String = "",
    val name: String = "",
    val description: String? = null,
    val score: Double = 0.0,
    val replyCount: Int? = null,
    val commentKey: String = "",
    val userName: String? = null,
    val contentPreview: String = "",
    val position: Int = 0,
    private val bookId: String? = null,
    val date: String? = null,
    /** Set on the copy shown in the picked-comment dialog, which shows the book's info too. */
    val isBookInfoExist: Boolean = false
) : IBaseAdapterItemWithDiffCallback {
    override fun getLayoutId(): Int = R.layout.recycler_item_picked_comment_cache

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean =
        item is CacheItemViewModel && item.commentKey == commentKey

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean = item == this

    fun getBookId(): String? = bookId

    /** The comment's key, under which its list keeps the comment. */
    val key: String get() = commentKey

    /** The card's title: the book's tags or name. */
    fun getTitle(): String = name

    /** The rating, as text with one decimal. */
    fun getPrice(): String = String.format(java.util.Locale.US, "%.1f", score)

    /** The comment's text. */
    fun getBody(): String = contentPreview

    /** The commenter's picture or the book's cover. */
    fun getAvatarUrl(): String = imageUrl
}
