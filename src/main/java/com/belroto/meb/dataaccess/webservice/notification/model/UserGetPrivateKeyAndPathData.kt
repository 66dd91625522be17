package com.belroto.meb.dataaccess.webservice.notification.model

/** Notification.userGetPrivateKeyAndPath: the user's notification key and file folder. */
class UserGetPrivateKeyAndPathData(
    val private_key: String?,
    val notification_v1_path: String?
)
