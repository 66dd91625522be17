package unnamed

/** Posted on the bus by [MebDownloadManager]. */
sealed class DownloadManagerEvent {
    /** The network changed; [isNoInternet] when there is none. */
    class ConnectionChanged(val isNoInternet: Boolean, val isWifiConnected: Boolean) : DownloadManagerEvent()
}
