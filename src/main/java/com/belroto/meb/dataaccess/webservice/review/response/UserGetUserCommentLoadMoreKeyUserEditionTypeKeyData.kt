/*
 * Wraps the load-more key's edition type value as a string field N.
 */
package com.belroto.meb.dataaccess.webservice.review.response

data class UserGetUserCommentLoadMoreKeyUserEditionTypeKeyData(
    val N: String
)
