/*
 * View contract for the wifi connecting dialog. It extends IConnectingWifiDialog with progress,
 * step, header, message, retry and confirm controls, listener setters and page-number access.
 */
package unnamed

import com.belroto.meb.view.IConnectingWifiDialog

interface WifiConnectingView : IConnectingWifiDialog {
    fun setProgressVisible(isVisible: Boolean)
    fun dismissDialog()
    fun setCancelable(isCancelable: Boolean)
    fun showMessage(msg: String)
    fun setButtonEnabled(isEnabled: Boolean)
    fun setOnConfirmListener(value: (CoverImage) -> Unit)
    fun getShelfViewModel(): MyCloudShelfViewModel
    fun close()
    fun getPageNumber(): Int?
    fun setRetryVisible(isVisible: Boolean)
    fun showStep(step: Int)
    /**
     * Both parameters default to null, so callers may omit either one; overriding implementations
     * cannot redeclare these defaults.
     */
    fun setHeader(title: String? = null, subtitle: Int? = null)
    /**
     * The click callback is nullable, so a dialog can be shown with no positive action attached.
     */
    fun showConfirmDialog(title: String, hint: String, positiveButtonText: String, negativeButtonText: String, onPositiveButtonClick: (() -> Unit)?)
    fun hideDialog()
    fun showEmptyState()
    /**
     * A nullable listener lets callers clear a previously set cancel handler.
     */
    fun setOnCancelListener(value: ((CustomPageState) -> Unit)?)

    // The my cloud page's own names (MyCloudFragment implements these, and the members above through them).
    fun showInvalidTokenDialog()
    fun setPageNumber(page: Int)
    fun isInProgress(): Boolean
    fun showNoInternetDialog()
    fun scrollToTop()
    fun showManageMyCloudDialog(onManageMyCloudAction: (EditMode) -> Unit)
}
