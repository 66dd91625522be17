package com.belroto.meb.dataaccess.webservice.personalize.dataclass

import com.belroto.meb.dataaccess.webservice.model.BookMapper
import com.belroto.meb.dataaccess.webservice.store.model.book.CacheBookData
import com.belroto.meb.dataaccess.webservice.store.model.cache.PromotionData
import com.belroto.meb.dataaccess.webservice.store.model.cache.mapToPromotionBook
import java.util.Date
import unnamed.Book
import unnamed.PromotionBook
import unnamed.pC0

/**
 * BookList Cache
 */
data class CacheBookList(
    @pC0("list_name")
    val listName: String,
    @pC0("result_per_page")
    val resultPerPage: Int,
    @pC0("first_sort_key")
    val firstSortKey: String,
    @pC0("last_sort_key")
    val lastSortKey: String,
    @pC0("server_datetime")
    val serverDatetime: Date?,
    @pC0("book_list")
    private val bookList: List<CacheBookData>?,
    @pC0("promotion_list")
    private val promotionList: List<PromotionData>?,
    @pC0("series_list")
    private val seriesList: List<CacheBookData>?,
    val version: String?,
    val condition: String?
) {
    /**
     * Uses bookList when present, otherwise seriesList, otherwise empty; an empty but non-null
     * bookList still wins over seriesList.
     */
    val cacheBookList: List<Book>
        get() = bookList?.let { list ->
            list.map { BookMapper.mapToBook(it) }
        } ?: seriesList?.let { list ->
            list.map { BookMapper.mapToBook(it) }
        } ?: emptyList()

    /**
     * Each promotion is mapped against serverDatetime, which may be null; a null promotionList
     * yields an empty list.
     */
    val cacheBookPromotionList: List<PromotionBook>
        get() = promotionList?.let { list ->
            list.map { it.mapToPromotionBook(serverDatetime) }
        } ?: emptyList()
}
