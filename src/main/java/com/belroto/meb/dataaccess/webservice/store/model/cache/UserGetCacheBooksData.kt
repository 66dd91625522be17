/*
 * Holds one page of cached book results with its page and item totals.
 */
package com.belroto.meb.dataaccess.webservice.store.model.cache

import com.belroto.meb.dataaccess.webservice.store.model.book.CacheBookData

/**
 * Plain class, so no generated equals or copy.
 */
class UserGetCacheBooksData(
    /**
     * ページ数を示します。
     */
    val page_count: Int,

    /**
     * カウントを示します。
     */
    val count: Int,

    /**
     * 書籍オブジェクトの配列
     */
    val books: List<CacheBookData>
)
