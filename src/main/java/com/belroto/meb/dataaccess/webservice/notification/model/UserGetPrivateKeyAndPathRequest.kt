/*
 * Request carrying a token and an app domain; version is optional and defaults to null.
 */
package com.belroto.meb.dataaccess.webservice.notification.model

class UserGetPrivateKeyAndPathRequest (
    val token: String,
    val app_domain: String,
    val version: Int? = null
)
