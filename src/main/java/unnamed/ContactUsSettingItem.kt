/*
 * Settings entry of type CONTACT_US, labelled from a string resource and drawn with the end-item
 * layout.
 */
package unnamed

import com.belroto.meb.R

class ContactUsSettingItem : SettingOptionItem(
    label = StringResources.getString(R.string.contact_us),
    settingType = SettingMenuItem.CONTACT_US
) {

    override fun getLayoutId(): Int = R.layout.setting_end_adapter_item
}
