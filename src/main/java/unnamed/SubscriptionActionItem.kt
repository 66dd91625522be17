/*
 * Sealed download menu actions, each carrying a localized label.
 */
package unnamed

import com.belroto.meb.R

sealed class SubscriptionActionItem(
    val label: String
) {
    /**
     * Each label is resolved when its object is first accessed and then kept, so a later locale
     * change does not update it.
     */
    object DownloadNowAction : SubscriptionActionItem(
        label = string(
            R.string.download_list_action_menu_item_download_now
        )
    )

    object RetryAction : SubscriptionActionItem(
        label = string(
            R.string.download_list_action_menu_item_retry
        )
    )

    object CancelAction : SubscriptionActionItem(
        label = string(
            R.string.download_list_action_menu_item_cancel
        )
    )
}
