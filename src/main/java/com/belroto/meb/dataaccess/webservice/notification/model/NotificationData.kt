/*
 * Holds one notification's fields, each nullable and defaulting to null, and builds an instance
 * from a loosely typed payload map. createFromMap looks up nine keys by their Key names and passes
 * each raw value to one of the private readers below, which convert text, numbers or JSON into the
 * field's type. A missing or unconvertible value becomes null instead of throwing, so the result
 * can be partly empty.
 */
package com.belroto.meb.dataaccess.webservice.notification.model

data class NotificationData(
        val id: Int? = null,
        val title: String? = null,
        val body: String? = null,
        val actionType: String? = null,
        val isRequireToken: Boolean? = null,
        val thumbnail: String? = null,
        val footer: String? = null,
        val actionValue: Map<String, Any>? = null,
        val type: String? = null,
        val bookId: Int? = null,
        val bookName: String? = null,
        val bookAuthor: String? = null,
        val publisherWriter: String? = null,
        val bookThumbnailPath: String? = null,
        val thumbnailEdition: Int? = null,
        val actionUrl: String? = null,
        val icon: String? = null,
        val commentKey: String? = null,
        val commentOrder: Int? = null,
        val userIdPublisher: Int? = null,
        val userIdCommenter: Int? = null,
        val displayNameCommenter: String? = null,
        val replyCommentOrder: Int? = null,
        val firstPublishedDate: String? = null,
        val createDate: String? = null,
        val sendingDatetime: String? = null
) {
    /**
     * Wire names of the payload keys; createFromMap reads only some of them, and the thumbnail
     * field is filled from THUMBNAIL_PATH.
     */
    object Key {
        const val ID = "id"
        const val TITLE = "title"
        const val BODY = "body"
        const val ACTION_TYPE = "action_type"
        const val IS_REQUIRE_TOKEN = "is_require_token"
        const val THUMBNAIL_PATH = "thumbnail_path"
        const val FOOTER = "footer"
        const val ACTION_VALUE = "action_value"
        const val TYPE = "type"
        const val BOOK_ID = "book_id"
        const val BOOK_NAME = "book_name"
        const val BOOK_AUTHOR = "book_author"
        const val PUBLISHER_WRITER = "publisher_writer"
        const val BOOK_THUMBNAIL_PATH = "book_thumbnail_path"
        const val THUMBNAIL_EDITION = "thumbnail_edition"
        const val ACTION_URL = "action_url"
        const val ICON = "icon"
        const val COMMENT_KEY = "comment_key"
        const val COMMENT_ORDER = "comment_order"
        const val USER_ID_PUBLISHER = "user_id_publisher"
        const val USER_ID_COMMENTER = "user_id_commenter"
        const val DISPLAY_NAME_COMMENTER = "display_name_commenter"
        const val REPLY_COMMENT_ORDER = "reply_comment_order"
        const val FIRST_PUBLISHED_DATE = "first_published_date"
        const val CREATE_DATE = "create_date"
        const val SENDING_DATETIME = "sending_datetime"
    }

    companion object {
        /**
         * Fields outside the nine read here, such as bookId, actionUrl and the date strings, are
         * always left null.
         */
        fun createFromMap(map: Map<String, Any?>): NotificationData {
            return NotificationData(
                    id = map.getInt(Key.ID),
                    thumbnail = map.getString(Key.THUMBNAIL_PATH),
                    thumbnailEdition = map.getInt(Key.THUMBNAIL_EDITION),
                    title = map.getString(Key.TITLE),
                    body = map.getString(Key.BODY),
                    footer = map.getString(Key.FOOTER),
                    isRequireToken = map.getBoolean(Key.IS_REQUIRE_TOKEN),
                    actionType = map.getString(Key.ACTION_TYPE),
                    actionValue = map.getMap(Key.ACTION_VALUE)
            )
        }
    }
}

// The push payload's values come as text or as JSON values; these read them as the fields' types.
private fun Map<String, Any?>.getString(key: String): String? = this[key]?.toString()

/**
 * Numbers are truncated, so 3.9 gives 3; text is trimmed first, so " 42 " gives 42, while "4.2" or
 * "abc" give null.
 */
private fun Map<String, Any?>.getInt(key: String): Int? = when (val v = this[key]) {
    is Number -> v.toInt()
    else -> v?.toString()?.trim()?.toIntOrNull()
}

/**
 * Any number whose int value is 1 counts as true, so 1.7 does too; text is true only for "1" or
 * "true" in any case, and any other present value gives false, not null.
 */
private fun Map<String, Any?>.getBoolean(key: String): Boolean? = when (val v = this[key]) {
    null -> null
    is Boolean -> v
    is Number -> v.toInt() == 1
    else -> v.toString().let { it == "1" || it.equals("true", ignoreCase = true) }
}

@Suppress("UNCHECKED_CAST")
private fun Map<String, Any?>.getMap(key: String): Map<String, Any>? = when (val v = this[key]) {
    null -> null
    is Map<*, *> -> v as Map<String, Any>
    else -> runCatching {
        val json = org.json.JSONObject(v.toString())
        json.keys().asSequence().associateWith { json.get(it) }
    }.getOrNull()
}
