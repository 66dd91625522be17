/*
 * Contract taking an optional not-connected task and a required connected task.
 */
package com.belroto.meb.view

interface IConnectingWifiDialog {
    fun handleEinkActionRequirementWiFi(notConnectedTask: (() -> Unit)?, connectedTask: () -> Unit)
}
