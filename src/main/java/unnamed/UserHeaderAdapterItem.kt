/*
 * Header row for the settings list, compared for list diffing by user name, display name and image
 * URL. Constructing one reloads the setting manager, and expanded is read from configuration once.
 */
package unnamed

import androidx.databinding.ObservableBoolean
import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class UserHeaderAdapterItem(val userName: String = "",
                            val displayName: String = "",
                            val profileImageUrl: String = "",
                            @get:JvmName("isEnabled") val enabled: Boolean = true) : IBaseAdapterItemWithDiffCallback {
    /**
     * Observable selection state shared with bound views and left out of content comparison.
     */
    val selected: ObservableBoolean = ObservableBoolean(false)
    /**
     * Captured at construction, so later changes to the configured default do not affect existing
     * items.
     */
    @get:JvmName("isExpanded") val expanded: Boolean = AppConfig.defaultExpanded

    init {
        // Runs on every construction, so each new header item triggers a settings reload.
        ServiceLocator.settingManager.reload()
    }

    /**
     * Any two header items count as the same item, which treats the list as having one header
     * slot.
     */
    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback) = item is UserHeaderAdapterItem

    /**
     * Only the three strings are compared: enabled, selected and expanded never make contents
     * differ.
     */
    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        if(item is UserHeaderAdapterItem) {
            if(this.userName == item.userName) {
                if(this.displayName == item.displayName) {
                    if(this.profileImageUrl == item.profileImageUrl) {
                        return true
                    }
                }
            }
        }
        return false
    }

    override fun getLayoutId(): Int = R.layout.setting_header_adapter_item

}
