/*
 * Holds one category group's book list together with its group id and name.
 */
package com.belroto.meb.dataaccess.webservice.store.model.cache

import unnamed.Book

class CacheFeatureCategoryGroupBookListData(
    val book_list: List<Book>?,
    val category_group_id: Int?,
    val category_group_name: String?
) {

}
