/*
 * Pairs a sort field with a direction for a book search; by may be null, but type is required.
 */
package com.belroto.meb.dataaccess.webservice.store.model.search

data class UserSearchBookSort(
    val by: String? = null,
    val type: String
) {
    companion object {
        /**
         * Values for by.
         */
        const val BY_BOOK_NAME = "book_name"
        const val BY_BOOK_BAHT_PRICE = "book_baht_price"
        const val BY_BOOK_DOLLAR_PRICE = "book_dollar_price"
        const val BY_DATE = "date"
        const val BY_SALE_COUNT = "sale_count"
        const val BY_RATING = "rating"

        /**
         * Values for type.
         */
        const val TYPE_DESC = "desc"
        const val TYPE_ASC = "asc"
    }
}
