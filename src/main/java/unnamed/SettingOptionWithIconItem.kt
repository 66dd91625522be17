/*
 * Settings row pairing an icon with a menu entry. Its title and visibility are derived on each
 * read, and the diff checks match rows by settingType.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.view.View
import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class SettingOptionWithIconItem(val icon: Drawable, var enabled: Boolean, val settingType: SettingMenuItem): IBaseAdapterItemWithDiffCallback {
    override fun getLayoutId(): Int {
        return R.layout.setting_option_with_icon_adapter_icon
    }

    /**
     * Disabled rows use GONE, so they take no space in the list.
     */
    val visibility: Int
        get() = if (enabled) View.VISIBLE else View.GONE

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is SettingOptionWithIconItem && item.settingType == settingType
    }

    /**
     * Compares only icon and enabled. The title is derived from settingType, which areItemsTheSame
     * already matched.
     */
    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is SettingOptionWithIconItem && item.icon == icon && item.enabled == enabled
    }

    val title: String
        get() = LocalizationHelper.getLocalizedString(settingType.stringId)
}
