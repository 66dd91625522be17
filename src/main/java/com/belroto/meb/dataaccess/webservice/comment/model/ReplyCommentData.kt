package com.belroto.meb.dataaccess.webservice.comment.model

import com.google.gson.annotations.SerializedName

/**
 * One reply to a comment as the Comment service sends it. The flags (is_buyer, is_sticker_only,
 * delete) are 1 for yes; an edit_date of "0" means the reply was never edited.
 */
class ReplyCommentData(
    @JvmField val comment_key: String,
    @JvmField val user_id_commenter: Int,
    @SerializedName("user_id_publisher") val userIdPublisher: Int,
    val reply_comment_order: Int,
    @JvmField val display_name: String?,
    val create_date: String,
    val edit_date: String,
    @JvmField val is_buyer: Int,
    @JvmField val is_sticker_only: Int,
    @JvmField val comment_message: String?,
    @JvmField val delete: Int,
    @JvmField val delete_reason: String?
)
