/*
 * Converts a push from a Firebase RemoteMessage or an Android Bundle into a NotificationItem; both
 * paths flatten to a string map, then use NotificationData.createFromMap and
 * mapToNotificationBusinessModel.
 */
package com.belroto.meb.dataaccess.webservice.notification.push.model

import android.os.Bundle
import com.belroto.meb.dataaccess.webservice.notification.model.NotificationData
import com.belroto.meb.dataaccess.webservice.notification.model.mapToNotificationBusinessModel
import com.google.firebase.messaging.RemoteMessage
import unnamed.NotificationItem

fun RemoteMessage.toNotification(): NotificationItem = data.let {
    NotificationData.createFromMap(it).mapToNotificationBusinessModel()
}

fun Bundle.toNotification(): NotificationItem {
    val data = LinkedHashMap<String, String>().let {
        // apply runs on the Bundle while it is the map; keys whose getString returns null, such as
        // non-string values, are skipped.
        apply {
            keySet().forEach { key ->
                getString(key)?.let { value ->
                    it[key] = value
                }
            }
        }
        it
    }

    return NotificationData.createFromMap(data).mapToNotificationBusinessModel()
}
