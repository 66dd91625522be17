/*
 * Bundle information response with the server time, a show type, an optional default type and an
 * optional bundle type list.
 */
package com.belroto.meb.dataaccess.webservice.bundle.model

import java.util.Date

class GetBundleInformationData(
        val server_datetime: Date,
        val bundle_show_type: Int,
        val bundle_type_default: Int?,
        val bundle_type_list: List<BundleTypeData>?
)
