/*
 * Wraps a single non-null String value in an immutable data class.
 */
package com.belroto.meb.dataaccess.webservice.review.response

data class UserGetUserCommentLoadMoreKeyCreateMicroTimeFloatData(
    val N: String
)
