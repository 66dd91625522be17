/*
 * Request that sends a token together with the notification setting list to apply, built on
 * BaseRequest.
 */
package com.belroto.meb.dataaccess.webservice.notification.model

import com.belroto.meb.asynctask.webservice.BaseRequest

class UserSetNotificationSettingRequest(
    val token: String,
    val notification_setting_list: List<SettingNotificationData>
) : BaseRequest()
