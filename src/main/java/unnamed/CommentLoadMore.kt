/*
 * Mutable paging state for comments: a more-available flag and the next key.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.review.response.UserGetUserCommentLoadMoreKeyData

class CommentLoadMore(
	var hasMore: Boolean,
	var loadMoreKey: UserGetUserCommentLoadMoreKeyData?
)
