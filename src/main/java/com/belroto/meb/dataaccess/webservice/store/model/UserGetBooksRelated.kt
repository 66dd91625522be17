/*
 * Fetches the books related to a list of book ids from the store and turns them into Book objects.
 * execute hands the ids to StoreAPI, maps each BookRelated entry of a successful reply into a
 * Book, and passes a reported Failure through unchanged. The result starts as ResultIsNull and is
 * overwritten by whichever callback runs, so a null reply from StoreAPI leaves that default in
 * place.
 */
package com.belroto.meb.dataaccess.webservice.store.model

import com.belroto.meb.asynctask.webservice.ApiConnectorSuspend
import com.belroto.meb.asynctask.webservice.BaseRequest
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.store.StoreAPI
import unnamed.Book
import unnamed.ResourceHelper

class UserGetBooksRelated {

    class Request(
            val book_id_list: List<Int>
    ) : BaseRequest()

    class Data(
            val book_related: List<BookRelated>
    )

    /**
     * Every field is nullable, so an entry with missing keys still fits; the defaults execute
     * substitutes are -1 for ints, an empty string for text and 999.0 for the price.
     */
    class BookRelated(
            val book_id: Int?,
            val book_name: String?,
            val rating_total: Int?,
            val rating_count: Int?,
            val book_author: String?,
            val publisher_writer: String?,
            val book_baht_price: Double?,
            val user_id_publisher: Int?,
            val book_thumbnail_path: String?,
            val thumbnail_edition: Int?

    )

    /**
     * execute creates only ResultIsNull itself; any other case reaches the caller through the
     * value passed to onFail.
     */
    sealed class Failure {
        object ResultIsNull : Failure()
        object ConnectionTimeOut : Failure()
        class SuccessWithNoData(val description: String) : Failure()
        class GsonError(val api: String, val method: String) : Failure()
        class Unknown(val errorCode: Int, val description: String) : Failure()
        class InternetError(val error: ApiConnectorSuspend.Failure) : Failure()
    }

    companion object {
        const val METHOD = "userGetBooksRelated"
    }

    suspend fun execute(book_id_list:List<Int>): Result<Failure, List<Book>> {
        var result: Result<Failure, List<Book>> = Failure.ResultIsNull.asFailure()
        val httpResult = StoreAPI.userGetBooksRelated(book_id_list)
        if (httpResult != null) {
            httpResult.onSuccess {

                val books = mutableListOf<Book>()

                // Books without an id are skipped; missing fields fall back to defaults
                it.book_related.map {relateBook->
                    relateBook.book_id?.let{bookId->
                        Book(
                                bookId,
                                ResourceHelper.stringOrDefault(relateBook.book_name, ""),
                                ResourceHelper.stringOrDefault(relateBook.book_author, ""),
                                ResourceHelper.intOrDefault(relateBook.user_id_publisher, -1),
                                ResourceHelper.stringOrDefault(relateBook.publisher_writer, ""),
                                ResourceHelper.intOrDefault(relateBook.rating_total, -1),
                                ResourceHelper.intOrDefault(relateBook.rating_count, -1),
                                ResourceHelper.doubleOrDefault(relateBook.book_baht_price, 999.0),
                                ResourceHelper.stringOrDefault(relateBook.book_thumbnail_path, ""),
                                ResourceHelper.intOrDefault(relateBook.thumbnail_edition, -1)
                                )
                    }
                }.forEach {
                    // map yields null for each entry without a book_id, so this check keeps only
                    // built books, in reply order; for ids [5, null, 8] the list ends with two
                    // books.
                    if (it != null)
                        books.add(it)
                }

                // An empty book_related still ends here, giving a success with an empty list
                // rather than a failure.
                result = books.asSuccess()

            }?.onFail {
                result = it.asFailure()
            }

        }

        return result
    }
}
