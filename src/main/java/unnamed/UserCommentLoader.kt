package unnamed

import com.belroto.meb.dataaccess.webservice.review.response.UserGetUserCommentLoadMoreKeyData

/**
 * Loads a user's comments; results come back through the success and failure callbacks.
 */
interface UserCommentLoader {
  fun userGetUserComment(
      bookType: String = "ebook",
      data: UserGetUserCommentLoadMoreKeyData,
      sortOption: CommentSortOption = CommentSortOption.DESCENDING,
      onSuccess: (userComment: MyReviewBookInfo?, myLockComment: String?) -> Unit,
      onFailure: (statusCode: Int, description: String?, errorLogSp: Boolean) -> Unit,
  )
}
