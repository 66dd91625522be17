/*
 * Models one interest group as a recycler row and tells the diff callback how to compare rows.
 * Rows match by id, and a row counts as changed when its name or enable value differs.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

/**
 * One sub-category group of the interests dialog, shown on (enable 1) or off.
 */
class PersonalizeAdapterItem(
    val id: Int,
    val name: String?,
    val mobileThumb: String?,
    val webThumb: String?,
    val description: String?,
    val thumbNailSize: Int?,
    val enable: Int
) : IBaseAdapterItemWithDiffCallback {

    val subcategoryGroupId: Int
        get() = id

    override fun getLayoutId(): Int =
        R.layout.recyclerview_item_personalize

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean =
        item is PersonalizeAdapterItem && item.id == id

    /**
     * Thumbnails, description and size are left out of the comparison, so a change only in those
     * does not count as a content change.
     */
    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean =
        item is PersonalizeAdapterItem && item.id == id && item.name == name && item.enable == enable
}

/**
 * Other names for the same class.
 */
typealias PersonalizeItem = PersonalizeAdapterItem

typealias PersonalizeItemViewModel = PersonalizeAdapterItem
