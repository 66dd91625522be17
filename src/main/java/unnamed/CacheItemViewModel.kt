package unnamed

/**
 * A picked comment as a store or detail card shows it: the commented book's cover, the tags or
 * title, the commenter, the rating and a preview of the text. The getters are what the card
 * layouts bind.
 */
class CacheItemViewModel(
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
    val date: String? = null
) : com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback {
    override fun getLayoutId(): Int = com.belroto.meb.R.layout.recycler_item_picked_comment_cache

    override fun areItemsTheSame(item: com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback): Boolean =
        item is CacheItemViewModel && item.commentKey == commentKey

    override fun areContentsTheSame(item: com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback): Boolean =
        item is CacheItemViewModel && item.contentPreview == contentPreview && item.score == score && item.replyCount == replyCount

    fun getBookId(): String? = bookId

    /** The card's title: the book's tags or name. */
    fun getTitle(): String = name

    /** The rating, as text with one decimal. */
    fun getPrice(): String = String.format(java.util.Locale.US, "%.1f", score)

    /** The comment's text. */
    fun getBody(): String = contentPreview

    /** The commenter's picture or the book's cover. */
    fun getAvatarUrl(): String = imageUrl
}
