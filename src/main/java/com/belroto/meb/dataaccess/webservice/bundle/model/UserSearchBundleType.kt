/*
 * Declares the method name and the request and response shapes for searching bundle types; unlike
 * its neighbours it has no execute.
 */
package com.belroto.meb.dataaccess.webservice.bundle.model

import com.belroto.meb.asynctask.webservice.BaseRequest
import java.util.Date

class UserSearchBundleType {
    companion object {
        const val METHOD: String = "userSearchBundleType"
    }

    class Request (
        val token: String,
        val is_show_in_store: String
    ) : BaseRequest()

    /**
     * These fields have no SerializedName, so their snake_case names are also the keys read from
     * the response.
     */
    class Data (
        val server_datetime: Date,
        val count: Int,
        val bundle_type_list: MutableList<StoreBundleData>
    )
}
