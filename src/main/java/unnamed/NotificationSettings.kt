package unnamed

/**
 * Notification settings kept on the server (Notification.userGetNotificationSetting and
 * userSetNotification) for the current user. local marks builds without push delivery, where the
 * push part of each setting is never turned on.
 */
class NotificationSettings(
    private val local: Boolean,
    private val notificationAPI: NotificationAPI,
    private val userProvider: CurrentUserProvider
) : NotificationManager {

    override fun loadSettings(onSuccess: (List<LocalizedBanner>) -> Unit, onFail: () -> Unit) {
        val token = userProvider.getToken() ?: return onFail()
        notificationAPI.userGetNotificationSetting(token, onSuccess, onFail)
    }

    override fun updateSettings(items: List<LocalizedBanner>, onSuccess: () -> Unit, onFail: (SendResult) -> Unit) {
        val token = userProvider.getToken() ?: return onFail(SendResult.NotLoggedIn)
        // Level 3 is "shown and pushed"; without push delivery it is sent as 2, "shown only".
        val settings = if (local) items.map {
            if (it.kind == 3) LocalizedBanner(it.type, 2, it.titleTh, it.titleEn, it.descriptionTh, it.descriptionEn) else it
        } else items
        notificationAPI.userSetNotificationSetting(token, settings, onSuccess) { message ->
            onFail(if (message.isNullOrEmpty()) SendResult.NoConnection else SendResult.Failure(message))
        }
    }
}
