/*
 * Request for notification settings that carries only a token and extends BaseRequest.
 */
package com.belroto.meb.dataaccess.webservice.notification.model

import com.belroto.meb.asynctask.webservice.BaseRequest

class UserGetNotificationSettingRequest(
    val token: String
) : BaseRequest()
