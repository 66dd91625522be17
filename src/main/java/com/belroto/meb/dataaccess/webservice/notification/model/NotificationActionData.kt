/*
 * Describes what a notification does when acted on, in two forms. The loose form holds an untyped
 * value map, an action type string, a URL and two flags, all filled from outside. The typed form
 * is the sealed ActionType hierarchy, where each case carries only the fields its destination
 * needs and can be passed through an Android Parcel. The constant objects give the strings
 * expected in the type field, the action type field and the map keys. Nothing here turns the loose
 * form into a typed case. generateUrl normalises a URL string independently of the instance's own
 * fields.
 */
package com.belroto.meb.dataaccess.webservice.notification.model

import android.os.Parcel
import android.os.Parcelable
import unnamed.UrlUtils

/**
 * Every field except isNewsFeed is nullable and has no default, so callers must pass nulls
 * explicitly. The getter of isNewsFeed is pinned to the JVM name isNewsFeed, so Java code calls
 * isNewsFeed() rather than a get-prefixed form.
 */
data class NotificationActionData(
    val actionValue: Map<String, Any>?,
    val actionType: String?,
    val actionUrl: String?,
    @get:JvmName("isNewsFeed")
    val isNewsFeed: Boolean = false,
    val isRequireToken: Boolean?
) {

    /**
     * Plain string constants rather than an enum, so any value can be compared against them,
     * including values outside this set.
     */
    object Type {
        const val ADD_BOOK = "add_book"
        const val NEWS = "news"
        const val NEW_REPLY = "new_reply"
        const val NEW_COMMENT = "new_comment"
    }

    /**
     * The spellings differ from the constant names: GO_TO_BOOK is "goto_book", with no underscore
     * between go and to, so code comparing incoming strings must use these constants rather than
     * retyping the text.
     */
    object ActionTypeKey {
        const val OPEN_BROWSER = "open_browser"
        const val OPEN_WEB_VIEW = "open_web_view"
        const val GO_TO_BOOK = "goto_book"
        const val GO_TO_COMMENT = "goto_comment"
        const val GO_TO_REPLY_COMMENT = "goto_reply_comment"
        const val GO_TO_AUTHOR = "goto_author"
        const val GO_TO_SERIES = "goto_series"
        const val GO_TO_LIST = "goto_list"
        const val GO_TO_CATEGORY = "goto_category"
        const val GO_TO_PUBLISHER = "goto_publisher"
    }

    /**
     * Keys into actionValue, whose values are typed Any, so whoever reads the map must check or
     * cast each value to the type it expects.
     */
    object ActionValueKey {
        const val URL = "url"
        const val BOOK_ID = "book_id"
        const val BOOK_NAME = "book_name"
        const val COMMENT_KEY = "comment_key"
        const val COMMENT_ORDER = "comment_order"
        const val REPLY_COMMENT_ORDER = "reply_comment_order"
        const val AUTHOR_NAME = "author_name"
        const val SERIES_ID = "series_id"
        const val SERIES_NAME = "series_name"
        const val LIST_ID = "list_id"
        const val LIST_NAME = "list_name"
        const val CATEGORY_ID = "category_id"
        const val CATEGORY_NAME = "category_name"
        const val PUBLISHER_ID = "publisher_id"
        const val PUBLISHER_NAME = "publisher_name"
    }

    // Adds an http:// scheme when missing and, if asked, the web view query params for app URLs.
    fun generateUrl(url: String, appendParams: Boolean): String {
        var newUrl = if (!url.startsWith("http://") && !url.startsWith("https://")) {
            "http://$url"
        } else {
            url
        }

        // isMebUrl is an extension declared inside UrlUtils, so with(UrlUtils) brings it into
        // scope. It is tested on the URL after the scheme step, so bare inputs are checked in
        // their prefixed form. Both conditions must hold; with appendParams false the prefixed URL
        // is returned as is.
        newUrl = if (appendParams && with(UrlUtils) { newUrl.isMebUrl() }) {
            UrlUtils.appendQueryParams(
                newUrl, mapOf(
                    "is_webview" to "1",
                    "show_header" to "0"
                )
            )
        } else {
            newUrl
        }
        return newUrl
    }

    /**
     * Each case writes its fields in a fixed order, and its CREATOR reads them back in exactly
     * that order. Adding, removing or reordering a field on one side only corrupts every later
     * read. No case writes a tag naming its class, so the reader must already know which CREATOR
     * to apply.
     */
    sealed class ActionType : Parcelable {
        data class OpenWebView(
            val url: String,
            val isRequireToken: Boolean
        ) : ActionType() {
            /**
             * Zero tells Android the parcel contains no special objects such as file descriptors;
             * the same holds for every case below.
             */
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.apply {
                    writeString(url)
                    // Parcel has no boolean write here, so the flag travels as 1 or 0. The reader
                    // treats any nonzero int as true.
                    writeInt(if (isRequireToken) 1 else 0)
                }
            }

            /**
             * A companion object named CREATOR makes Kotlin emit a static field of that name on
             * the class, which is what Android looks up to rebuild a Parcelable.
             */
            companion object CREATOR : Parcelable.Creator<OpenWebView> {
                override fun createFromParcel(parcel: Parcel): OpenWebView {
                    // The !! throws if the string slot is null. Parcels written by writeToParcel
                    // above always hold a non-null url, so this only fails on a parcel written
                    // some other way.
                    return OpenWebView(parcel.readString()!!, parcel.readInt() != 0)
                }

                override fun newArray(size: Int): Array<OpenWebView?> {
                    return arrayOfNulls(size)
                }
            }
        }

        data class OpenExternalBrowser(
            val url: String,
            val isRequireToken: Boolean
        ) : ActionType() {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.apply {
                    writeString(url)
                    writeInt(if (isRequireToken) 1 else 0)
                }
            }

            companion object CREATOR : Parcelable.Creator<OpenExternalBrowser> {
                override fun createFromParcel(parcel: Parcel): OpenExternalBrowser {
                    // Same layout as OpenWebView: a string, then a 1/0 int. Because the layouts
                    // match, the right CREATOR has to be chosen from outside; the bytes cannot
                    // tell the two cases apart.
                    return OpenExternalBrowser(
                        parcel.readString()!!,
                        parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<OpenExternalBrowser?> {
                    return arrayOfNulls(size)
                }
            }
        }

        data class GoToBook(
            val bookId: Int,
            val bookName: String
        ) : ActionType() {
            override fun describeContents(): Int {
                return 0
            }

            /**
             * Layout: the int id first, then the name string. createFromParcel below reads them in
             * the same order.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.apply {
                    writeInt(bookId)
                    writeString(bookName)
                }
            }

            companion object CREATOR : Parcelable.Creator<GoToBook> {
                override fun createFromParcel(parcel: Parcel): GoToBook {
                    return GoToBook(
                        parcel.readInt(),
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<GoToBook?> {
                    return arrayOfNulls(size)
                }
            }
        }

        data class GoToComment(
            val bookId: Int,
            val bookName: String,
            val commentKey: String,
            val commentOrder: Int
        ) : ActionType() {
            override fun describeContents(): Int {
                return 0
            }

            /**
             * Layout: bookId, bookName, commentKey, commentOrder. The two strings are adjacent, so
             * swapping their write order would still read cleanly but would silently exchange name
             * and key.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.apply {
                    writeInt(bookId)
                    writeString(bookName)
                    writeString(commentKey)
                    writeInt(commentOrder)
                }
            }

            companion object CREATOR : Parcelable.Creator<GoToComment> {
                override fun createFromParcel(parcel: Parcel): GoToComment {
                    return GoToComment(
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<GoToComment?> {
                    return arrayOfNulls(size)
                }
            }
        }

        data class GoToReplyComment(
            val bookId: Int,
            val bookName: String,
            val commentKey: String,
            val commentOrder: Int,
            val replyCommentOrder: Int
        ) : ActionType() {
            override fun describeContents(): Int {
                return 0
            }

            /**
             * This extends GoToComment's layout with replyCommentOrder as a trailing int, so the
             * first four slots line up with GoToComment's.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.apply {
                    writeInt(bookId)
                    writeString(bookName)
                    writeString(commentKey)
                    writeInt(commentOrder)
                    writeInt(replyCommentOrder)
                }
            }

            companion object CREATOR : Parcelable.Creator<GoToReplyComment> {
                override fun createFromParcel(parcel: Parcel): GoToReplyComment {
                    // Reads five slots in write order. A parcel holding only four would hand back
                    // a default value for the last int instead of failing, depending on Parcel's
                    // behaviour at end of data.
                    return GoToReplyComment(
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<GoToReplyComment?> {
                    return arrayOfNulls(size)
                }
            }
        }

        data class GoToAuthor(val authorName: String) : ActionType() {
            override fun describeContents(): Int {
                return 0
            }

            /**
             * The only case carrying a single string and no id.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.apply {
                    writeString(authorName)
                }
            }

            companion object CREATOR : Parcelable.Creator<GoToAuthor> {
                override fun createFromParcel(parcel: Parcel): GoToAuthor {
                    return GoToAuthor(
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<GoToAuthor?> {
                    return arrayOfNulls(size)
                }
            }
        }

        data class GoToSeries(
            val seriesId: Int,
            val seriesName: String
        ) : ActionType() {
            override fun describeContents(): Int {
                return 0
            }

            /**
             * This and the list, category and publisher cases share the same id-then-name layout.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.apply {
                    writeInt(seriesId)
                    writeString(seriesName)
                }
            }

            companion object CREATOR : Parcelable.Creator<GoToSeries> {
                override fun createFromParcel(parcel: Parcel): GoToSeries {
                    return GoToSeries(
                        parcel.readInt(),
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<GoToSeries?> {
                    return arrayOfNulls(size)
                }
            }
        }

        data class GoToList(
            val listId: Int,
            val listName: String
        ) : ActionType() {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.apply {
                    writeInt(listId)
                    writeString(listName)
                }
            }

            companion object CREATOR : Parcelable.Creator<GoToList> {
                override fun createFromParcel(parcel: Parcel): GoToList {
                    return GoToList(
                        parcel.readInt(),
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<GoToList?> {
                    return arrayOfNulls(size)
                }
            }
        }

        data class GoToCategory(
            val categoryId: Int,
            val categoryName: String
        ) : ActionType() {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.apply {
                    writeInt(categoryId)
                    writeString(categoryName)
                }
            }

            /**
             * As in the other cases, a null name slot makes !! throw, so a parcel must hold a
             * string there.
             */
            companion object CREATOR : Parcelable.Creator<GoToCategory> {
                override fun createFromParcel(parcel: Parcel): GoToCategory {
                    return GoToCategory(
                        parcel.readInt(),
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<GoToCategory?> {
                    return arrayOfNulls(size)
                }
            }
        }

        data class GoToPublisher(
            val publisherId: Int,
            val publisherName: String
        ) : ActionType() {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.apply {
                    writeInt(publisherId)
                    writeString(publisherName)
                }
            }

            companion object CREATOR : Parcelable.Creator<GoToPublisher> {
                override fun createFromParcel(parcel: Parcel): GoToPublisher {
                    return GoToPublisher(
                        parcel.readInt(),
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<GoToPublisher?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * A singleton that carries no data. Because it is an object with no companion, its CREATOR
         * is a property instead.
         */
        object Unknown : ActionType() {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // Writes a single marker int so the parcel is not empty. The value 1 is what makes
                // createFromParcel return the singleton.
                parcel.writeInt(1)
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<Unknown> {
                override fun createFromParcel(parcel: Parcel): Unknown? {
                    // A marker written by writeToParcel is always 1, so a round trip returns
                    // Unknown. Only a parcel whose first int is 0 yields null; for example, 0
                    // gives null, and 1 or 7 give Unknown.
                    return when (parcel.readInt()) {
                        0 -> null
                        else -> Unknown
                    }
                }

                // Unlike the other creators, this one can return null, so arrays built from it may
                // hold nulls as well as empty slots.
                override fun newArray(size: Int): Array<Unknown?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
