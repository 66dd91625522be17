package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

/**
 * Adapter row for one setting option. Rows are identified by settingType and compared by label and selection.
 */
open class SettingOptionItem(
    val label: String? = null,
    val parentItem: SettingOption? = null,
    val settingType: SettingMenuItem,
    val isSelected: Boolean = false,
    val isHasNext: Boolean = false
) : IBaseAdapterItemWithDiffCallback {
    override open fun getLayoutId(): Int {
        return R.layout.setting_option_adapter_item
    }

    /**
     * This is empty only when there is no visible label and the row is unselected. A selected row
     * always gets the "> " prefix.
     */
    val arrowPrefix: String
        get() {
            return if (label.isNullOrBlank() && !isSelected) {
                ""
            } else "> "
        }

    init {
        this.label?.let {
            if(it.isNotBlank()) {
            }
        }
    }

    /**
     * A non-blank label gets one trailing space, so "Dark" becomes "Dark ". A null or blank label
     * gives "".
     */
    val labelWithSpace: String
        get() {
            return label?.let {
                if(it.isNotBlank()) it + " " else ""
            } ?: ""
        }

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback) =
            item is SettingOptionItem && item.settingType == settingType

    /**
     * The label and isSelected are compared, so a change to isSelected alone counts as a content
     * change.
     */
    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback) =
            item is SettingOptionItem && item.label == label && item.isSelected == isSelected

    fun getLocalizedSettingName(): String {
        return LocalizationHelper.getLocalizedString(settingType.stringId)
    }
}
