package unnamed

/**
 * Reads and saves the user's notification settings.
 */
interface NotificationManager {
    /**
     * onSuccess gets the setting of every notification type; onFail runs when they cannot be read.
     */
    fun loadSettings(onSuccess: (List<LocalizedBanner>) -> Unit, onFail: () -> Unit)

    fun updateSettings(items: List<LocalizedBanner>, onSuccess: () -> Unit, onFail: (SendResult) -> Unit)
}
