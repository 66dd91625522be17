package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

/**
 * A settings title row. The diff checks treat any two title rows as the same item, and they count
 * as changed only when their titles differ.
 */
class SettingTitleItem(val title: String) : IBaseAdapterItemWithDiffCallback {
    override fun getLayoutId() = R.layout.setting_option_title_adapter_item

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is SettingTitleItem
    }

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is SettingTitleItem && item.title == this.title
    }
}
