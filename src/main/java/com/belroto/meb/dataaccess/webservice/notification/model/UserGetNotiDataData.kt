package com.belroto.meb.dataaccess.webservice.notification.model

/** Notification.userGetNotiData: the user's notification count and one page of encrypted items. */
class UserGetNotiDataData(
    val count: Int?,
    val notification_list: List<UserGetNotiDataItem>?
)

/** One notification as sent: its id and its encrypted message JSON. */
class UserGetNotiDataItem(
    val noti_id: Int?,
    val noti_message: String?
)
