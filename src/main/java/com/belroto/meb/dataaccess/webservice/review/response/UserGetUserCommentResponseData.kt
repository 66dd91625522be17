/*
 * Carries a count and the comment items, plus the three-part load-more key.
 */
package com.belroto.meb.dataaccess.webservice.review.response

data class UserGetUserCommentResponseData(
    val count: Int,
    val comment_list: List<CommentItemResponseData>,
    val load_more_key: UserGetUserCommentLoadMoreKeyData
)
