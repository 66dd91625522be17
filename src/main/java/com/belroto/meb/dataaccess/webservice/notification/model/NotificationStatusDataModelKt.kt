/*
 * Converts the nullable status model into a NotificationStatus, replacing each missing number with
 * 0 and a missing version with an empty string.
 */
@file:JvmName("NotificationStatusDataModelKt")

package com.belroto.meb.dataaccess.webservice.notification.model

import unnamed.NotificationStatus

private fun NotificationStatusDataModel.calculateOldestPage(): Int = oldest_page ?: 0

fun NotificationStatusDataModel.toBusinessModel(): NotificationStatus = NotificationStatus(page ?: 0, version ?: "", count ?: 0, latest_id ?: 0, latest_receive_id ?: 0, calculateOldestPage())
