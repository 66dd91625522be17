/*
 * Holds a bundle's details looked up by verify code: its type, names and store images, its expiry,
 * and whether, when and by which user it was used.
 */
package com.belroto.meb.dataaccess.webservice.bundle.model

import java.util.Date

data class UserGetBundleInfoByVerifyCodeData(
    val verify_id: Int?,
    val bundle_type: Int?,
    val expire_date: Date?,
    val is_used: Int?,
    val user_id: Int?,
    val used_date: Date?,
    val bundle_type_name: String?,
    val bundle_type_description: String?,
    val privacy_type: String?,
    val store_background_img: String?,
    val store_mini_logo_img: String?
)
