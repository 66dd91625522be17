package unnamed

import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

/** A list row that shows one line of text (recyclerview_item_promotion_ended binds it). */
interface TextItem : IBaseAdapterItemWithDiffCallback {
    fun getText(): String
}
