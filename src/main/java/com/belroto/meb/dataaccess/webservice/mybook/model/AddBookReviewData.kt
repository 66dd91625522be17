package com.belroto.meb.dataaccess.webservice.mybook.model

/**
 * addBookReview: the review as stored; moderated is true while it awaits approval.
 */
data class AddBookReviewData(
    val review_key: String?,
    val comment_id: Int?,
    val moderated: Boolean?
)
