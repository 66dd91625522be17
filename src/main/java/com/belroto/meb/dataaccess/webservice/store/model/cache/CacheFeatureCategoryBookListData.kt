/*
 * Holds one category's book list together with its id and name.
 */
package com.belroto.meb.dataaccess.webservice.store.model.cache

import unnamed.Book

class CacheFeatureCategoryBookListData(
    val book_list: List<Book>?,
    val category_id: Int?,
    val category_name: String?
) {
}
