/*
 * Gson-mapped cached book list page; the raw book, series and promotion lists stay private and are
 * exposed only as mapped Book and PromotionBook lists through computed getters.
 */
package com.belroto.meb.dataaccess.webservice.personalize.dataclass

import com.belroto.meb.dataaccess.webservice.model.BookMapper
import com.belroto.meb.dataaccess.webservice.store.model.book.CacheBookData
import com.belroto.meb.dataaccess.webservice.store.model.cache.PromotionData
import com.belroto.meb.dataaccess.webservice.store.model.cache.mapToPromotionBook
import com.google.gson.annotations.SerializedName
import java.util.Date
import unnamed.Book
import unnamed.PromotionBook

/**
 * BookList Cache
 */
data class CacheBookList(
    @SerializedName("list_name")
    val listName: String,
    @SerializedName("result_per_page")
    val resultPerPage: Int,
    @SerializedName("first_sort_key")
    val firstSortKey: String,
    @SerializedName("last_sort_key")
    val lastSortKey: String,
    @SerializedName("server_datetime")
    val serverDatetime: Date?,
    @SerializedName("book_list")
    private val bookList: List<CacheBookData>?,
    @SerializedName("promotion_list")
    private val promotionList: List<PromotionData>?,
    @SerializedName("series_list")
    private val seriesList: List<CacheBookData>?,
    val version: String?,
    val condition: String?
) {
    /**
     * Recomputed on each read: a non-null bookList wins even when it is empty, so an empty
     * bookList gives an empty result and seriesList is ignored; if both are null, the result is
     * emptyList.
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
