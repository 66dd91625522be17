package unnamed

/** Makes the presenter behind the "my reviews" list. */
object ListAdapterFactory {
    fun create(): ListAdapterContract = MyReviewListPresenter()
}

/**
 * What the "my reviews" list shows: the should-review cell (row 0), the section header (row 1),
 * then the user's reviews, or a not-found row when there are none, and a footer row while more
 * pages are loading (a spinner, or tap-to-retry after a connection error). Every change redraws
 * the list through the adapter set as footer listener.
 */
class MyReviewListPresenter : ListAdapterContract {

    override var header: CommentResultModel =
        CommentResultModel(mutableListOf(), CommentListModel(0, mutableListOf(), CommentPagingModel()))
        private set

    private var footer: AdapterObserver? = null

    override val adapter: AdapterObserver
        get() = footer ?: throw IllegalStateException("the review list has no adapter yet")

    override var isLoading: Boolean = false
        private set

    /** True once the should-review books have come from the server. */
    override var hasMore: Boolean = false
        private set

    private val reviews: List<ReviewItem> get() = header.allReviewInfo.reviewItems

    private val notFound: Boolean
        get() = reviews.isEmpty() && header.allReviewInfo.pagination.error == CommentErrorType.NOT_FOUND_COMMENT

    // The adapter adds the footer row while loading; the tap-to-retry row after a failed page is
    // counted here.
    override val itemCount: Int
        get() = 2 + (if (reviews.isEmpty()) (if (notFound) 1 else 0) else reviews.size) +
            (if (!isLoading && !isSelectionMode) 1 else 0)

    /** A spinner in the footer, unless the last page failed to load (then tap-to-retry). */
    override val isSelectionMode: Boolean
        get() = header.allReviewInfo.pagination.error != CommentErrorType.CONNECTION_ERROR

    override fun getItemViewType(position: Int): Int = when {
        position == 0 -> 0
        position == 1 -> 1
        position - 2 < reviews.size -> 2
        position == 2 && notFound -> 4
        isSelectionMode -> 3
        else -> 5
    }

    /** The footer row shows while [visible] (a page is being fetched). */
    override fun setEmptyVisible(visible: Boolean) {
        isLoading = visible
    }

    override fun setItems(items: MutableList<out Book2>?) {
        header.shouldReviewBookList = items?.toList() ?: emptyList()
        hasMore = true
        footer?.notifyDataSetChanged()
    }

    /**
     * The first bind ([isAscending] false) takes [item] as it is. Later ones come per server call,
     * [sort] naming it: "userGetUserComment" adds a page of reviews (the first page of an emptied
     * list replaces it), "userGetShouldReviewBook" takes the should-review books.
     */
    override fun bindItem(item: CommentResultModel?, isAscending: Boolean, sort: String) {
        if (item == null) return
        if (!isAscending) {
            header = item
        } else if (sort == "userGetShouldReviewBook") {
            if (item.shouldReviewBookList.isNotEmpty()) {
                header.shouldReviewBookList = item.shouldReviewBookList
            }
            hasMore = true
        } else {
            val loaded = header.allReviewInfo
            val page = item.allReviewInfo
            header.allReviewInfo = if (loaded.comment_list.isEmpty()) page else
                CommentListModel(loaded.count + page.count, loaded.comment_list + page.comment_list, page.pagination)
            val pagination = header.allReviewInfo.pagination
            isLoading = pagination.error == CommentErrorType.NORMAL && reviews.size < pagination.totalItems
        }
        footer?.notifyDataSetChanged()
    }

    /** A review just written goes to the top of the list. */
    override fun setItemListener(listener: CommentItemModel?) {
        if (listener == null) return
        val loaded = header.allReviewInfo
        header.allReviewInfo = CommentListModel(loaded.count + 1, listOf(listener) + loaded.comment_list, loaded.pagination)
        footer?.notifyDataSetChanged()
    }

    /** A vote on a review: its thumbs counts become the ones the server sent. */
    override fun setHeaderListener(listener: CommentVote?) {
        val data = listener?.voteData ?: return
        reviews.firstOrNull { it.commentKey == listener.commentKey }?.let { review ->
            data.thumbs_up?.let { review.thumbsUp = it }
            data.thumbs_down?.let { review.thumbsDown = it }
            footer?.notifyDataSetChanged()
        }
    }

    override fun setFooterListener(listener: AdapterObserver?) {
        footer = listener
    }

    /** A review was edited elsewhere: the list is drawn again. */
    override fun setSelectionListener(listener: SelectionListener?) {
        footer?.notifyDataSetChanged()
    }

    /** A reply was written to the review with that key: its reply count goes up by one. */
    override fun setLoadMoreListener(listener: CommentKey?) {
        reviews.firstOrNull { it.commentKey == listener?.commentKey }?.let { review ->
            review.replyCommentCount++
            footer?.notifyDataSetChanged()
        }
    }

    /** The should-review books left after one was reviewed or hidden. */
    override fun removeShouldReview(books: List<Book2>) {
        header.shouldReviewBookList = books
        footer?.notifyDataSetChanged()
    }
}
