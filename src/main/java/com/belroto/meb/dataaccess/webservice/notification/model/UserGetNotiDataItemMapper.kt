/*
 * Turns raw notification items into NotificationItem values. Items lacking an id or message are
 * dropped. Each message is then decrypted, parsed from JSON into a map, tagged with its id and
 * built into a business model.
 */
package com.belroto.meb.dataaccess.webservice.notification.model

import unnamed.JsonCodec
import unnamed.NotificationItem
import com.google.gson.reflect.TypeToken

class UserGetNotiDataItemMapper(private val decryptor: (String) -> String?) {
  fun transform(items: List<UserGetNotiDataItem>): List<NotificationItem> {
    return items.asSequence()
        .filter { it.noti_id != null && it.noti_message != null }
        .mapNotNull {
          // When the decryptor returns null, the item is dropped.
          val decrypted = decryptor(it.noti_message!!)
          return@mapNotNull if (decrypted != null)
            Pair(it.noti_id!!, decrypted)
          else
            null
        }
        .map { Pair(it.first, JsonCodec.fromJson<Map<String, Any?>>(it.second, object : TypeToken<Map<String, Any?>>() {}.type)) }
        .map {
          // Writing the id last overrides any "id" key found in the decoded JSON.
          it.second.toMutableMap().apply { put("id", it.first) }
        }
        .map { map -> NotificationData.createFromMap(map) }
        .map { data -> data.mapToNotificationBusinessModel() }
        .toList()
  }
}
