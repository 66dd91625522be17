package unnamed

import com.belroto.meb.view.IConnectingWifiDialog

/** The My Cloud page as its presenter drives it (MyCloudFragment). */
interface WifiConnectingView : IConnectingWifiDialog {
    fun setProgressVisible(visible: Boolean)
    fun dismissDialog()
    fun setCancelable(cancelable: Boolean)
    fun showMessage(error: String)
    fun setButtonEnabled(enabled: Boolean)
    /**
     * Passing null removes the confirm listener.
     */
    fun setOnConfirmListener(onMenuClicked: (CoverImage) -> Unit)
    fun getShelfViewModel(): MyCloudShelfViewModel
    fun showInvalidTokenDialog()
    fun getPageNumber(): Int?
    fun setRetryVisible(visible: Boolean)
    fun setPageNumber(page: Int)
    fun isInProgress(): Boolean
    /**
     * Both parts are optional; the second is the count shown beside the title.
     */
    fun setHeader(title: String? = null, totalCount: Int? = null)
    fun showConfirmDialog(title: String, message: String, cancelLabel: String, confirmLabel: String, onConfirmed: () -> Unit)
    fun showNoInternetDialog()
    fun scrollToTop()
    fun showManageMyCloudDialog(onManageMyCloudAction: (EditMode) -> Unit)
}
