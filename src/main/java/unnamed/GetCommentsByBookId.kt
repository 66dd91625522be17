package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result

class GetCommentsByBookId(private val bookId: Int, private val commentSpoilDataSource: SpoilerPreferences) {

    sealed class CommentsResult {
        abstract fun hasMore(): Boolean

        abstract fun getPageIndex(): Int?

        abstract fun getTotalCount(): Int

        abstract fun isEmpty(): Boolean

        abstract fun isSpoilerHidden(): Boolean

        /**
         * hasMore is always false and pageIndex always null here, since nothing assigns them.
         */
        class PagedComments(private val comments: List<TextFormatter>, private val totalCount: Int, private val isSpoilerHidden: Boolean) : CommentsResult() {
            private val isEmpty: Boolean = comments.isEmpty()
            private var hasMore: Boolean = false
            private var pageIndex: Int? = null

            override fun hasMore(): Boolean = hasMore

            override fun getPageIndex(): Int? = pageIndex

            override fun getTotalCount(): Int = this.totalCount

            override fun isEmpty(): Boolean = this.isEmpty

            override fun isSpoilerHidden(): Boolean = this.isSpoilerHidden

            fun getCommentList(): List<TextFormatter> = this.comments
        }

        /**
         * hasMore is always true for this variant, so callers keep paging until an empty page or
         * the total stops them.
         */
        class LoadedComments(private val comments: List<Comment>, private val pageIndex: Int, private val totalCount: Int, private val isSpoilerHidden: Boolean) : CommentsResult() {
            private val isEmpty: Boolean = comments.isEmpty()
            private val hasMore: Boolean = true

            override fun hasMore(): Boolean = hasMore

            override fun getPageIndex(): Int? = pageIndex

            override fun getTotalCount(): Int = this.totalCount

            override fun isEmpty(): Boolean = this.isEmpty

            override fun isSpoilerHidden(): Boolean = this.isSpoilerHidden

            fun getCommentList(): List<Comment> = this.comments
        }
    }

    suspend fun execute(pageIndex: Int): Result<String, CommentsResult> {
        // AppConfig.isAsk picks which source supplies the comments, and so which result variant
        // callers receive.
        if (AppConfig.isAsk) {
            val titleCommentByIdResult = GetTitleCommentByBookId(bookId, commentSpoilDataSource).execute(pageIndex)
            // A null failure message is turned into an empty string, so the failure always carries
            // a non-null String.
            if (titleCommentByIdResult.isFailure) return Result.Failure(titleCommentByIdResult.failure ?: "")
            val titleComment = titleCommentByIdResult.success!!
            // totalCount receives the page size and isSpoilerHidden receives the hasMore flag,
            // exactly as the fields are mapped here.
            return Result.Success(CommentsResult.LoadedComments(comments = titleComment.comments, pageIndex = titleComment.page, totalCount = titleComment.pageSize, isSpoilerHidden = titleComment.hasMore))
        } else {
            val reviewCommentByIdResult = GetReviewCommentByBookId(bookId, commentSpoilDataSource).execute(pageIndex)
            if (reviewCommentByIdResult.isFailure) return Result.Failure(reviewCommentByIdResult.failure ?: "")
            val reviewComment = reviewCommentByIdResult.success!!
            // The spoiler flag is read from preferences at call time, not taken from the fetched
            // result.
            return Result.Success(CommentsResult.PagedComments(comments = reviewComment.second, totalCount = reviewComment.first, isSpoilerHidden = commentSpoilDataSource.isSpoilerHidden()))
        }
    }
}
