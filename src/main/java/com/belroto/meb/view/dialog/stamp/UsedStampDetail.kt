package com.belroto.meb.view.dialog.stamp

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

data class UsedStampDetail(
    val name: String,
    val id: Int,
    val maxUsedStamp: Int,
    val availableStamp: Int,
    var stampUsed: Int = 0
) : IBaseAdapterItemWithDiffCallback {
    override fun getLayoutId(): Int = R.layout.use_publisher_stamp_adapter_item

    /**
     * Identity is name plus id; stampUsed is compared only as content, so edits redraw the row in
     * place.
     */
    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        if (item is UsedStampDetail) {
            return item.name == name && item.id == id
        }
        return false
    }

    /**
     * Name and id are left out here because areItemsTheSame already matched them.
     */
    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        if (item is UsedStampDetail) {
            return item.maxUsedStamp == maxUsedStamp && item.availableStamp == availableStamp && item.stampUsed == stampUsed
        }
        return false
    }
}
