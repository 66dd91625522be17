/*
 * A list item for the settings end layout that shows the store name and version label; diffing
 * treats any two such items as the same row and rebinds only when their version strings differ.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class AppVersionItem(
    private val appVer: String = CommonUtils.getAppVer()
) : IBaseAdapterItemWithDiffCallback {
    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is AppVersionItem
    }

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is AppVersionItem && appVer == item.appVer
    }

    override fun getLayoutId(): Int {
        return R.layout.setting_end_adapter_item
    }

    fun getAppName(): String {
        return "${AppConfig.storeName} for Android"
    }

    fun getVersionLabel(): String {
        return "Version $appVer"
    }
}
