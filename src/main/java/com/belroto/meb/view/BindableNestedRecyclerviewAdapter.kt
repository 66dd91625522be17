/*
 * Recycler adapter in which items implementing IBaseNestedAdapterItem report an enum ordinal as
 * their view type, while other items use their layoutId or the base type. onCreateViewHolder maps
 * that ordinal back to a layout id before delegating to the base adapter.
 */
package com.belroto.meb.view

import android.view.ViewGroup
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel
import com.belroto.meb.view.viewmodel.IBaseNestedAdapterItem

class BindableNestedRecyclerviewAdapter<T : Enum<T>>(
    val _items: List<IBaseNestedAdapterItem> = emptyList(),
    val _presenter: Any? = null,
    val arrayTypeEnum: Array<T>
) : BindableRecyclerViewAdapter(_items, _presenter) {

    override fun getItemViewType(position: Int): Int {
        val adapterItem = getItem<Listable>(position)
        return when (adapterItem) {
            is IBaseNestedAdapterItem -> (adapterItem as IBaseNestedAdapterItem).getItemType()
            else -> (adapterItem as? IBaseAdapterItemViewModel)?.layoutId ?: super.getItemViewType(
                position
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindableViewHolder {
        // If no enum constant has this ordinal, dbHolder is null and no item matches, so viewType
        // itself is passed on as the layout id.
        val dbHolder = arrayTypeEnum.firstOrNull { it.ordinal == viewType }
        // The first item with the matching type supplies the layout for every holder of that type.
        var itemFind = items.firstOrNull() {
            it is IBaseNestedAdapterItem && it.getItemType() == dbHolder?.ordinal
        }
        return super.onCreateViewHolder(parent, itemFind?.layoutId ?: viewType)
    }

}
