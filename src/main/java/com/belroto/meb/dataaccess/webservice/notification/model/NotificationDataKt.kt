/*
 * Turns NotificationData into the NotificationItem business model, grouping the action fields into
 * NotificationActionData and replacing null text with empty strings.
 */
package com.belroto.meb.dataaccess.webservice.notification.model

import java.util.Date
import unnamed.Clock
import unnamed.DateFormatter
import unnamed.NotificationItem
import unnamed.orDefault

private fun NotificationData.displayDateOldVersion(prefix:String?): String {
    // The first non-null of the published, sending and creation dates is used, so an empty first
    // value gives an empty label even when a later one is set.
    val strDate = this.firstPublishedDate ?: this.sendingDatetime?: this.createDate?: ""
    val strTime = if (strDate.isNotEmpty()) {
        // If Clock.parseDate returns null, time 0 is formatted rather than giving an empty label.
        val time = Clock.parseDate(strDate)?.time ?: 0L
        prefix + " " +  DateFormatter.formatDate(Date(time))
    } else {
        ""
    }
    return strTime
}

fun NotificationData.mapToNotificationBusinessModel(): NotificationItem {
    val actionData = NotificationActionData(
            actionValue = this.actionValue,
            actionType = this.actionType,
            actionUrl = this.actionUrl,
            isRequireToken = this.isRequireToken
    )
    val thumbnail = this.thumbnail.orEmpty()
    val action = actionData.actionType()
    return NotificationItem(
            id = this.id.orDefault(),
            actionType = action,
            thumbnail = if (action is NotificationActionData.ActionType.GoToBook && thumbnail.contains("Thumbnail/")) {
                thumbnail + "tiny.gif"
            } else
                thumbnail,
            title = this.title.orEmpty(),
            body = this.body.orEmpty(),
            footer = this.footer.orEmpty()
    )
}
