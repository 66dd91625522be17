package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.mybook.MyBookAPI
import com.belroto.meb.dataaccess.webservice.mybook.model.GetBookReviewFailure

class GetReviewCommentByBookId(private val bookId: Int, commentSpoilDataSource: SpoilerPreferences) {

    /**
     * On success returns the total comment count with the converted comments of the requested
     * page.
     */
    suspend fun execute(page: Int): Result<String, Pair<Int, List<TextFormatter>>> {

        // Without a user token an empty string is sent rather than skipping the request.
        val result = MyBookAPI.getBookReviewSuspend(
                ServiceLocator.userManager.getUserToken() ?: "", bookId, page)

        return if (result.isSuccess) {
            val pageLoad = result.success!!
            // A missing count is taken as 0.
            val (commentCount, comments) = pageLoad
            Result.Success((commentCount ?: 0) to comments.toReviewComments())
        } else {
            // A failure with no message yields an empty string.
            Result.Failure("${(result.failure as GetBookReviewFailure?)?.message ?: ""}")
        }
    }
}
