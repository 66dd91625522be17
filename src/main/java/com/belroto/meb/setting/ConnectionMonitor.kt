package com.belroto.meb.setting

import android.app.Application

/**
 * What the settings screen notes for later: the application it runs in, and whether the storage
 * folder was changed from a picker (request 64207).
 */
class ConnectionMonitor private constructor() {
    var application: Application? = null
    var folderChanged = false

    companion object {
        private val monitor = ConnectionMonitor()

        @JvmStatic
        fun instance(): ConnectionMonitor = monitor
    }
}
