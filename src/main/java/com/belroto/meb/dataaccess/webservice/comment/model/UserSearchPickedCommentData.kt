package com.belroto.meb.dataaccess.webservice.comment.model

import com.belroto.meb.dataaccess.webservice.review.response.CommentItemResponseData

/** Comment.userSearchPickedComment: the picked comments of a book (or of all books), one page. */
class UserSearchPickedCommentData(
    val count: Int?,
    val comment_list: List<CommentItemResponseData>?
)
