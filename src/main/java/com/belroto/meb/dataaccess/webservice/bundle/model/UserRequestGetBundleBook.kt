/*
 * Models a request for one book through the user's bundle. execute sends the token and book id to
 * BundleAPI with no bundle type and gets back either a String or one of the Fail cases.
 */
package com.belroto.meb.dataaccess.webservice.bundle.model

import com.belroto.meb.asynctask.webservice.BaseRequest
import com.belroto.meb.dataaccess.webservice.bundle.BundleAPI
import com.belroto.meb.dataaccess.webservice.model.Result

class UserRequestGetBundleBook {
    data class Request(
        val token: String,
        val book_id: Int,
        val bundle_type: Int?
    ) : BaseRequest()

    /**
     * Each case is a singleton with no message, so callers tell errors apart by type alone.
     */
    sealed class Fail {
        object InternetFail : Fail()

        object InvalidInputToken : Fail()

        object InvalidInputBookId : Fail()

        object BundleExpire : Fail()

        object ThisBookIsNotInYourBundleTypes: Fail()
    }

    /** Asks for the book through the user's bundle; the server picks the bundle that holds it. */
    suspend fun execute(token: String, bookId: Int): Result<Fail, String> =
        BundleAPI.userRequestGetBundleBook(token, bookId, null)
}
