/*
 * Holds one cached shortcut result as parsed by Gson, with server snake_case keys mapped to
 * camelCase fields, and turns its raw lists into app models only when asked.
 */
package com.belroto.meb.dataaccess.webservice.personalize.response

import com.belroto.meb.dataaccess.webservice.model.BookMapper
import com.belroto.meb.dataaccess.webservice.store.model.book.CacheBookData
import com.belroto.meb.dataaccess.webservice.store.model.cache.PromotionData
import com.belroto.meb.dataaccess.webservice.store.model.cache.mapToPromotionBooks
import com.google.gson.annotations.SerializedName
import java.util.Date
import unnamed.Book2
import unnamed.ListCategory
import unnamed.PromotionBook


class ShortcutCache (
    val id: Int?,
    val name: String?,
    val condition: String?,
    @SerializedName ("result_per_page")
    val resultPerPage: Int?,
    @SerializedName ("book_list")
    val bookList: List <CacheBookData>?,
    @SerializedName ("promotion_list")
    val promotionList: List<PromotionData>?,
    @SerializedName ("server_datetime")
    val serverDatetime: Date?
) {
    /**
     * Each cached entry goes through BookMapper; a missing list gives an empty list, never null.
     */
    fun getCacheBookList (): List <Book2> {
        return bookList?.map {
            BookMapper.mapToBook (it)
        } ?: emptyList ()
    }

    // Falls back to the NEW category when the server sent no condition
    fun getCacheCondition (): ListCategory {
        return ListCategory.fromData (condition ?: ListCategory.NEW.data)
    }

    /**
     * Unlike getCacheBookList, this returns null when the server sent no promotion list;
     * serverDatetime is passed on to the conversion.
     */
    fun getPromotionBookList (): List <PromotionBook>? {
        return promotionList?.mapToPromotionBooks (serverDatetime)
    }
}
