/*
 * Matches raw action-type strings to constants; fromValue compares exactly, returning null for
 * null or unknown text.
 */
package com.belroto.meb.dataaccess.webservice.notification.model

enum class NotificationNewsActionType(val value: String) {
    INTERNAL("open_web_view"),
    EXTERNAL("open_browser");

    companion object {
        @JvmStatic
        fun fromValue(value: String?): NotificationNewsActionType? {
            return values().firstOrNull { value == it.value }
        }
    }
}
