/*
 * Defines the request, the success payload and the failure types that BooksAPI.userGetEpubChapter
 * returns. ErrorCode holds the server codes 1 to 4. Each fixed FailWithErrorCode object takes its
 * code from the matching enum entry, so the two cannot drift apart.
 */
package com.belroto.meb.dataaccess.webservice.books

import com.belroto.meb.asynctask.webservice.BaseRequest

class UserGetEpubChapter {
    enum class ErrorCode(val code: Int) {
        InvalidInputBookId(1),
        NotFoundBook(2),
        NotEPub(3),
        NotFoundChapter(4)
    }

    sealed class Fail {
        sealed class FailWithErrorCode(val code: Int) : Fail() {
            object InvalidInputBookId : FailWithErrorCode(ErrorCode.InvalidInputBookId.code)
            object NotFoundBook : FailWithErrorCode(ErrorCode.NotFoundBook.code)
            object NotEPub : FailWithErrorCode(ErrorCode.NotEPub.code)
            object NotFoundChapter : FailWithErrorCode(ErrorCode.NotFoundChapter.code)
            /**
             * Carries any server code outside 1 to 4, together with the description the server
             * sent.
             */
            class UnKnown(code: Int, val description: String) : FailWithErrorCode(code)
        }

        object ConnectionTimeOut : Fail()
        object NetworkError : Fail()
        class GsonError(val description: String) : Fail()
    }

    class Data(val chapters: List<TocChapter>)

    class Request(
        val book_id: Int,
        val alternative_type: String
    ) : BaseRequest()
}
