/*
 * Declares what a download list screen shows: loading, connecting, download progress and a
 * two-button dialog, besides the Wi-Fi dialog and e-ink paging calls it inherits.
 */
package unnamed

import com.belroto.meb.view.IConnectingWifiDialog
import com.belroto.meb.view.eink.IEinkPaginationView

interface IDownloadListView: IConnectingWifiDialog, IEinkPaginationView {
	fun hideLoading()
	fun showConnecting()
	fun showDialog(title: String, message: String, positiveButtonLabel: String, cancelButtonLabel: String, onPositiveCallback: () -> Unit)
	fun showProgress(progress: Int, hasFinished: Boolean)
	fun getPresenter(): RecyclerViewModel
}
