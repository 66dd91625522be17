/*
 * Loads user comments asynchronously, with the edition type defaulting to "ebook" and the sort to
 * DESCENDING. Results arrive through the success or failure callback.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.review.response.UserGetUserCommentLoadMoreKeyData

interface UserCommentLoader {
  fun loadUserComments(
      title_edition_type: String = "ebook",
      loadMoreKey: UserGetUserCommentLoadMoreKeyData?,
      sortOption: CommentSortOption = CommentSortOption.DESCENDING,
      onSuccess: (MyReviewBookInfo, String) -> Unit,
      onFailed: (Int?, String, Boolean) -> Unit,
  )
}
