/*
 * Switch row for one setting. The state starts at defaultOn and the enabled flag at fallbackValue,
 * with null treated as true. A callback swaps the on/off drawable whenever the state is set. Rows
 * count as the same item when they share settingType.
 */
package unnamed

import android.graphics.drawable.Drawable
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class SettingOptionSwitchItemViewModel(
        private val defaultOn: Boolean = false,
        val settingType: SettingMenuItem,
        val initialValue: Boolean? = false,
        private val fallbackValue: Boolean? = true
) : IBaseAdapterItemWithDiffCallback {

    var switchState = ObservableField<Boolean>(defaultOn)
    var switchEnabled = ObservableField<Boolean>(fallbackValue ?: true)
    /**
     * The first icon has to be chosen here, because the callback registered in init only fires on
     * later set() calls.
     */
    var switchIcon = ObservableField<Drawable>(
            if (switchState.get() == true)
                DisplayUtils.getDrawable(R.drawable.eink_switch_on)
            else
                DisplayUtils.getDrawable(R.drawable.eink_switch_off)
    )

    init {
        switchState.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // A null state counts as off.
                val isChecked = switchState.get() == true
                switchIcon.set(if (isChecked) DisplayUtils.getDrawable(R.drawable.eink_switch_on) else  DisplayUtils.getDrawable(R.drawable.eink_switch_off))
            }
        })
    }

    /**
     * Localised again on every read.
     */
    val label: String
        get() = LocalizationHelper.localize(settingType.stringId)

    override fun getLayoutId() = R.layout.setting_option_with_switch_adapter_item

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        // Any other item type, including null, is never the same item.
        return (item as? SettingOptionSwitchItemViewModel)?.let { settingType == it.settingType } ?: false
    }

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return (item as? SettingOptionSwitchItemViewModel)?.let {
            // Compares the ObservableField objects with ==, not the values obtained through get().
            switchState == it.switchState && switchEnabled == it.switchEnabled
        } ?: false
    }

}
