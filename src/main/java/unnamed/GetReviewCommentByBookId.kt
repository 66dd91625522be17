/*
 * Loads one page of reviews for a fixed book and turns the raw review items into TextFormatter
 * comments, paired with the total comment count.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.mybook.MyBookAPI
import com.belroto.meb.dataaccess.webservice.mybook.model.GetBookReviewFailure
import com.belroto.meb.dataaccess.webservice.mybook.model.GetBookReviewItemData

class GetReviewCommentByBookId(private val bookId: Int, commentSpoilDataSource: SpoilerPreferences) {

    suspend fun execute(page: Int): Result<String, Pair<Int, List<TextFormatter>>> {

        // When there is no user token, an empty string is sent instead.
        val result = MyBookAPI.getBookReviewSuspend(
                ServiceLocator.userManager.getUserToken() ?: "", bookId, page)

        return if (result.isSuccess) {
            val pageLoad = result.success!!
            val (commentCount, comments) = pageLoad as Pair<Int, List<GetBookReviewItemData>>
            Result.Success(commentCount to comments.toReviewComments())
        } else {
            // A missing failure object or message gives an empty failure text.
            Result.Failure("${(result.failure as GetBookReviewFailure?)?.message ?: ""}")
        }
    }
}
