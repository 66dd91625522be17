/*
 * Request body holding only a token, sent as a BaseRequest.
 */
package com.belroto.meb.dataaccess.webservice.notification.model

import com.belroto.meb.asynctask.webservice.BaseRequest

class UserDeleteAllNotificationRequest(val token: String) : BaseRequest()
