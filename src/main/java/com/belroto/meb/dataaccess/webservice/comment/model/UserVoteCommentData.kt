package com.belroto.meb.dataaccess.webservice.comment.model

/**
 * What the review server answers to a vote on a comment: the comment's new up and down counts.
 */
class UserVoteCommentData(
    val thumbs_up: Int?,
    val thumbs_down: Int?
)
