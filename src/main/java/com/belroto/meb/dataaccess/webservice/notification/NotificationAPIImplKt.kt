@file:JvmName("NotificationAPIImplKt")

package com.belroto.meb.dataaccess.webservice.notification

import unnamed.NotificationModule
import unnamed.NotificationRepository2

/**
 * Built on first access and shared afterwards; every caller gets the same instance and client.
 */
val notificationAPI: NotificationRepository2 by lazy {
  NotificationAPIImpl(NotificationModule.createRetryPolicy())
}
