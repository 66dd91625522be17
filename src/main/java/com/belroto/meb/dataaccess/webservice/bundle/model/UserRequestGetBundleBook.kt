package com.belroto.meb.dataaccess.webservice.bundle.model

import com.belroto.meb.asynctask.webservice.BaseRequest

/**
 * Each Fail case is a singleton object, so callers match on type alone; no message or code is
 * carried.
 */
class UserRequestGetBundleBook {
    data class Request(
        val token: String,
        val book_id: Int,
        val bundle_type: Int?
    ) : BaseRequest()

    sealed class Fail {
        object InternetFail : Fail()

        object InvalidInputToken : Fail()

        object InvalidInputBookId : Fail()

        object BundleExpire : Fail()

        object ThisBookIsNotInYourBundleTypes: Fail()
    }
}
