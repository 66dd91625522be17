package unnamed

import kotlinx.coroutines.withContext

/**
 * Loads the book detail page's comments a page at a time (GetCommentsByBookId fetches them) and
 * appends them, with their rating-only row, to the page's list.
 */
class CommentsLoader(bookId: Int, commentSpoilDataSource: SpoilerPreferences) {

    private val getComments = GetCommentsByBookId(bookId, commentSpoilDataSource)

    /**
     * Loads page sortOrder into viewModel and returns the page to ask for next: the same page
     * after a failure, an empty page or while another load runs.
     */
    suspend fun load(sortOrder: Int, viewModel: BookDetailViewModel): Int {
        if (viewModel.isCommentLoading()) return sortOrder
        viewModel.setCommentState(LoadState.Loading)
        val result = getComments.execute(sortOrder)
        val data = result.success
        if (data == null) {
            viewModel.setCommentState(LoadState.Done.Error)
            return sortOrder
        }
        viewModel.setCommentState(LoadState.Done.Success)
        if (data.isEmpty()) {
            viewModel.setCommentsEnd(true)
            return sortOrder
        }
        val page = when (data) {
            is GetCommentsByBookId.CommentsResult.LoadedComments ->
                CommentsAndRatingsMapper.toCommentItems(data.getCommentList(), data.isSpoilerHidden())
            is GetCommentsByBookId.CommentsResult.PagedComments ->
                CommentsAndRatingsMapper.toRatingAndCommentItems(data.getCommentList(), data.isSpoilerHidden())
        }
        withContext(UiScope.dispatcher()) {
            (page.comments + page.ratingOnly).forEach { viewModel.addItem(viewModel.getItems().size, it) }
        }
        viewModel.setCommentsEnd(!data.hasMore())
        return sortOrder + 1
    }
}
