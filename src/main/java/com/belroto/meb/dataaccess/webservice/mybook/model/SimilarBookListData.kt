/*
 * SerializedName maps the snake_case JSON keys onto camelCase properties, and the data class
 * supplies value-based equals and copy.
 */
package com.belroto.meb.dataaccess.webservice.mybook.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable except userSimilarBookIdList.
 */
data class SimilarBookListData (
    @SerializedName("book_id")
    val bookId : Int?,
    @SerializedName("book_name")
    val bookName : String?,
    @SerializedName("similar_in_shelf")
    val similarInShelf : Boolean?,
    @SerializedName("user_similar_book_id_list")
    val userSimilarBookIdList : List<UserSimilarBookData>
)
