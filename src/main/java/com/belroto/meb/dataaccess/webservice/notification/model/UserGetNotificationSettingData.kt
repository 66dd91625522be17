/*
 * Payload that wraps the notification setting list returned by the server.
 */
package com.belroto.meb.dataaccess.webservice.notification.model

class UserGetNotificationSettingData (
    val notification_setting_list: List<SettingNotificationData>
)
