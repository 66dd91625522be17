package com.belroto.meb.dataaccess.webservice.mybook.model

import com.belroto.meb.asynctask.webservice.BaseRequest
import com.google.gson.annotations.SerializedName
import java.util.Date

class UserGetMyBookID {

    /**
     * Failures for this call are singletons with no payload.
     */
    sealed class Fail {
        object InternetFail : Fail()
        object InvalidInputToken : Fail()
        object NotFoundBook : Fail()
    }

    data class Request(
        val token: String
    ) : BaseRequest()

    /**
     * Every field is nullable because any of them may be absent from the response JSON.
     */
    data class Data(
        val count: Int?,
        val count_sample: Int?,
        val books: List<Book>?,
        val sample: List<SampleBook>?
    )

    data class Book(
        val id: Int?,
        @SerializedName("del") val inMyCloud: Boolean?,
        @SerializedName("borrow_expired_date") val borrowExpiredDate: Date?,
        @SerializedName("expire_type") val expireType: String?
    )

    data class SampleBook(
        val id: Int?
    )

}

// return map<key = book.id, value = book>
// if book is not in my cloud, don't include in return value
fun List<UserGetMyBookID.Book>.mapToMapOfBookIdInMyCloud(): Map<Int?, UserGetMyBookID.Book> {
    // associateBy keeps the last book for a repeated id, so a later entry with inMyCloud false can
    // drop an earlier true one. Null ids are removed before filtering.
    return associateBy { it.id }
        .filterKeys { it != null }
        // check ด้วยว่าเป็น book ใน my cloud
        .filter { it.value.inMyCloud == true }
}
