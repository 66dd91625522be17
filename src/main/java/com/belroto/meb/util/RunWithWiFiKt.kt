package com.belroto.meb.util

import android.app.Activity

/**
 * Runs connectedTask once the device is online; an e-ink device that needs Wi-Fi asks to connect
 * first, and onEmptyWiFi runs when the user gives up.
 */
@JvmName("runWithWiFiOn")
fun Activity.runWithWiFi(onEmptyWiFi: (() -> Unit)?, connectedTask: () -> Unit) =
    handleEinkActionRequirementWiFi(onEmptyWiFi, connectedTask)

fun runWithWiFi(activity: Activity, onEmptyWiFi: (() -> Unit)?, connectedTask: () -> Unit) =
    activity.handleEinkActionRequirementWiFi(onEmptyWiFi, connectedTask)
