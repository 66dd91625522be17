/*
 * Request body carrying an app domain and a numeric user id.
 */
package com.belroto.meb.dataaccess.webservice.notification.model

class UserGetNotificationRequest(
    val app_domain: String,
    val user_id: Int
)
