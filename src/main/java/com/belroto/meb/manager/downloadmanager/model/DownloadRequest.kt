/*
 * Holds one book id plus redownload and Wi-Fi-only flags, with Wi-Fi-only off by default.
 */
package com.belroto.meb.manager.downloadmanager.model

class DownloadRequest(val bookId: Int, val forceRedownload: Boolean, val wifiOnly: Boolean = false)
