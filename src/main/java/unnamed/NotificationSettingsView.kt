package unnamed

import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel

/**
 * The notification settings screen as its presenter sees it.
 */
interface NotificationSettingsView {
    fun showItems(items: List<IBaseAdapterItemViewModel>)
    fun showMessage(message: String)
    fun refreshView()
    fun close()
}
