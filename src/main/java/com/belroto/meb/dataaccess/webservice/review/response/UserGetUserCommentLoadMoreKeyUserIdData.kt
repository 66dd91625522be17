/*
 * Wraps the load-more key's user id value as a string field N.
 */
package com.belroto.meb.dataaccess.webservice.review.response

data class UserGetUserCommentLoadMoreKeyUserIdData(
    val N: String
)
