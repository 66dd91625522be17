package com.belroto.meb.dataaccess.webservice.review.request

import com.belroto.meb.asynctask.webservice.BaseRequest
import com.belroto.meb.dataaccess.webservice.review.response.UserGetUserCommentLoadMoreKeyData

/**
 * Request of Comment.userGetUserComment: a page of the user's comments of one edition type, after
 * the given load-more key, in the given order.
 */
class UserGetUserCommentRequest(
    val token: String,
    val title_edition_type: String,
    val page_size: Int,
    val load_more_key: UserGetUserCommentLoadMoreKeyData?,
    val sort_order: String
) : BaseRequest()
