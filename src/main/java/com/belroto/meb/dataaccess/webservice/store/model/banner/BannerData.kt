/*
 * Describes one banner entry as plain strings; the display name and token-requirement flag are
 * nullable.
 */
package com.belroto.meb.dataaccess.webservice.store.model.banner

data class BannerData(
    val path: String,
    val action: String,
    val desc: String,
    val name: String,
    val thumbnail_path: String,
    val display_name: String?,
    val is_require_token: Boolean?
)
