package unnamed

import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel

import com.belroto.meb.notification.settings.NotificationSettingsPresenterImpl
import com.belroto.meb.view.BindableRecyclerViewAdapter

/**
 * Shows the notification setting rows; each row is bound with the presenter, which handles its
 * clicks.
 */
class NotificationSettingsAdapter(presenter: NotificationSettingsPresenterImpl) :
    BindableRecyclerViewAdapter(emptyList(), presenter) {

    fun setItems(items: List<IBaseAdapterItemViewModel>) {
        updateItems(items)
    }
}
