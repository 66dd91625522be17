/*
 * Result of assigning a bundle by code, holding an optional assigned type and an optional bundle
 * list.
 */
package com.belroto.meb.dataaccess.webservice.bundle.model

data class UserAssignBundleTypeByCodeData(
        val bundle_type_assign_by_code: Int?,
        val bundle_type_list: List<BundleTypeData>?
)
