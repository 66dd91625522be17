/*
 * Pairs a search value with the field it targets, which is named by one of the TYPE_ constants.
 */
package com.belroto.meb.dataaccess.webservice.store.model.search

data class UserSearchBookFilter(
        val type: String = TYPE_ALL,
        val value: String
) {

        /**
         * Lets callers pass only the value, and then searches across all fields through TYPE_ALL.
         */
        constructor(value: String) : this(TYPE_ALL, value)

        companion object {
                const val TYPE_ID = "id"
                const val TYPE_TITLE = "title"
                const val TYPE_AUTHOR = "author"
                const val TYPE_PUBLISHER = "publisher"
                const val TYPE_TAG = "tag"
                const val TYPE_ISBN = "isbn"
                const val TYPE_ALL = "all"
                const val TYPE_AUTHOR_CODE = "author_code"
        }
}
