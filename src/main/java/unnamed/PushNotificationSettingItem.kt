/*
 * View model for the push notification row in the notification settings list, exposing observable
 * title, description, selected and loading state to data binding. Title and description are picked
 * once, at construction, from the mode.
 */
package unnamed

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.belroto.meb.R

class PushNotificationSettingItem(
        notificationMode: Int,
        enabled: Boolean
) : NotificationItemViewModel {

    override val title = ObservableValue<String>()
    override val description = ObservableValue<String>()

    private val defaultTitle = "Push Notifications"
    private val pushTitle = "Push Notifications"
    private val defaultDescription = "การแจ้งเตือนแบบ Push Notifications"
    private val enabledDescription = "Enable push notification"

    /**
     * Runs after the string fields above are set, since Kotlin initializes properties and init
     * blocks in declaration order.
     */
    init {
        applyNotificationMode(notificationMode)
    }

    /**
     * Modes other than 0 and 1 leave title and description unset.
     */
    private fun applyNotificationMode(mode: Int) {
        when (mode) {
            0 -> {
                title.set(defaultTitle)
                description.set(defaultDescription)
            }
            1 -> {
                title.set(pushTitle)
                description.set(enabledDescription)
            }
        }
    }

    /**
     * Starts selected when enabled is true; loading starts off.
     */
    override val isSelected = ObservableBoolean(enabled)
    override val isLoading = ObservableBoolean(false)

    override fun getLayoutId() = R.layout.recyclerview_item_setting_notification
}
