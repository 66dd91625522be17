/*
 * Pairs the request for ignoring books or whole series with its two failure outcomes: network
 * failure or rejected token.
 */
package com.belroto.meb.dataaccess.webservice.personalize.dataclass

import com.belroto.meb.asynctask.webservice.BaseRequest

class UserAddIgnoreBook {

    data class Request(
        val token: String,
        val book_id_list: List<Int>?,
        val series_id_list: List<Int>?
    ) : BaseRequest()

    sealed class Fail {
        object NetworkFail : Fail()
        object InvalidToken : Fail()
    }
}
