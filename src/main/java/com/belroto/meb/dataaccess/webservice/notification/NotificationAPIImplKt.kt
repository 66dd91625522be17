/*
 * Exposes one shared notificationAPI, built on first access with NotificationModule's retry
 * policy.
 */
@file:JvmName("NotificationAPIImplKt")

package com.belroto.meb.dataaccess.webservice.notification

import unnamed.NotificationAPI
import unnamed.NotificationModule

val notificationAPI: NotificationAPI by lazy {
  NotificationAPIImpl(NotificationModule.createRetryPolicy())
}
