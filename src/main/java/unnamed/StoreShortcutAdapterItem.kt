/*
 * Flow-layout adapter item for store shortcuts, defaulting to an empty item list and no payload,
 * and drawn with its own layout.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class StoreShortcutAdapterItem(item: MutableList<IBaseAdapterItemWithDiffCallback> = mutableListOf(), payload: Any? = null):
    FlowLayoutItem(item, payload) {
    override fun getLayoutId(): Int = R.layout.store_main_shortcut_adapter_item
}
