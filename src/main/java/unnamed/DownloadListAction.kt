/*
 * Sealed download-list menu actions built on CoverImage. Each shows a localized string and falls
 * back to its English label when getString returns null.
 */
package unnamed

import com.belroto.meb.R

sealed class DownloadListAction(label: String) :
    CoverImage(label) {
    object RetryAllAction : DownloadListAction("Retry all download") {
        override fun displayText() =
            UIUtils.getString(R.string.menu_item_download_list_retry_all) ?: "Retry all download"
    }

    object CancelAllAction : DownloadListAction("Cancel all download") {
        override fun displayText() =
            UIUtils.getString(R.string.menu_item_download_list_stop_all) ?: "Cancel all download"
    }
}
