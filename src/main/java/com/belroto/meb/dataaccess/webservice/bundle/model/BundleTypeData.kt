/*
 * Carries one bundle type's numeric id and its expiry date.
 */
package com.belroto.meb.dataaccess.webservice.bundle.model

import java.util.Date

class BundleTypeData(
        val bundle_type: Int,
        val expire_date: Date
)
