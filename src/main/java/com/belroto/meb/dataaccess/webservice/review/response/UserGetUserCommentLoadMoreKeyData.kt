/*
 * Holds the load-more key carried by the user comment response, made of three wrapped values.
 */
package com.belroto.meb.dataaccess.webservice.review.response

data class UserGetUserCommentLoadMoreKeyData(
    val create_micro_time_float: UserGetUserCommentLoadMoreKeyCreateMicroTimeFloatData,
    val user_id: UserGetUserCommentLoadMoreKeyUserIdData,
    val user_edition_type_key: UserGetUserCommentLoadMoreKeyUserEditionTypeKeyData
)
