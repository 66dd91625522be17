package unnamed

import com.belroto.meb.view.IConnectingWifiDialog
import com.belroto.meb.view.eink.IEinkPaginationView

interface WifiConnectingView2: IConnectingWifiDialog, IEinkPaginationView {
	fun hideLoading()
	fun showConnecting()
	fun showDialog(title: String, message: String, yes: String, no: String, onYes: () -> Unit)
	fun showProgress(progress: Int, visible: Boolean)
	fun getPresenter(): RecyclerViewModel
}
