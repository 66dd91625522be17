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
    fun close() = showInvalidTokenDialog()
    fun getPageNumber(): Int?
    fun setRetryVisible(isVisible: Boolean)
    fun showStep(step: Int) = setPageNumber(step)
    /**
     * Both parts are optional; subtitle takes an Int rather than text.
     */
    fun setHeader(title: String? = null, subtitle: Int? = null)
    /**
     * onPositiveButtonClick may be null, leaving the positive button with no action.
     */
    fun showConfirmDialog(title: String, hint: String, positiveButtonText: String, negativeButtonText: String, onPositiveButtonClick: (() -> Unit)?)
    fun hideDialog() = showNoInternetDialog()
    fun showEmptyState() = scrollToTop()
    /**
     * Passing null removes the cancel listener.
     */
    fun setOnCancelListener(value: ((ManageMyCloudAction) -> Unit)?) { value?.let { showManageMyCloudDialog(it) } }

    // The my cloud page's names for the same steps (MyCloudFragment implements these).
    fun showInvalidTokenDialog()
    fun setPageNumber(page: Int)
    fun isInProgress(): Boolean
    fun showNoInternetDialog()
    fun scrollToTop()
    fun showManageMyCloudDialog(onManageMyCloudAction: (EditMode) -> Unit)
}
