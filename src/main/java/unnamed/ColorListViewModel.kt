/*
 * Manages up to nine shortcut color slots. colorItems is the source list, and each structural
 * change copies it into updateItem, which rebuilds the adapter's item list, pads it with empty
 * slots and notifies. selectItem and resetItems work on the displayed item list rather than on
 * colorItems.
 */
package unnamed

import android.view.View
import com.belroto.meb.view.viewmodel.BaseRecyclerviewAdapterItemViewModel
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import java.util.Collections

class ColorListViewModel : BaseRecyclerviewAdapterItemViewModel() {

    val colorItems = mutableListOf<StoreSettingShortcutItem>()

    fun addOrUpdateColor(item: SelectCategoryItem) {
        // Finds the entry by comparing its index with item.count. On a match the entry is renamed
        // and given the category id, without rebuilding the list; otherwise a new COLOR_1 entry is
        // appended and the list is rebuilt.
        val storeSettingShortcutItem = colorItems.firstOrNull { it.index == item.count }
        storeSettingShortcutItem?.let {
            it.updateCategoryName(item.categoryName)
            it.index = item.categoryId
        } ?: kotlin.run {
            colorItems.add(
                StoreSettingShortcutItem(
                    index = item.categoryId,
                    name = item.categoryName,
                    colorHexCode = ColorPalette.COLOR_1.colorHexCode
                )
            )
            updateItem(colorItems.toList(), false)
        }
    }

    fun selectItem(categoryId: Int) {
        item.forEach {
            if (it is StoreSettingShortcutItem) {
                // Every shortcut except the chosen one is dimmed, and the chosen one is hidden but
                // keeps its space.
                if (it.index != categoryId) it.dim()
                else it.visibility.set(View.INVISIBLE)
            }
        }
    }

    fun resetItems() {
        item.forEach {
            if (it is StoreSettingShortcutItem) {
                it.show()
            }
        }
    }

    fun removeItem(item: StoreSettingShortcutItem) {
        colorItems.remove(item)
        updateItem(colorItems.toList(), false)
    }

    fun removeItemAt(index: Int) {
        // An out-of-range index removes nothing, but the list is still rebuilt.
        if (index in colorItems.indices) {
            colorItems.removeAt(index)
        }
        updateItem(colorItems.toList(), false)
    }

    fun swapItems(i: Int, j: Int) {
        // Collections.swap throws IndexOutOfBoundsException if either index is out of range.
        Collections.swap(colorItems, i, j)
        updateItem(colorItems.toList(), false)
    }

    fun updateColor(index: Int, hexCode: String) {
        // Changes the color in place without rebuilding the list, and does nothing if no entry
        // matches.
        colorItems.firstOrNull { it.index == index }?.let {
            it.updateColorHexCode(hexCode)
        }
    }

    fun setColorItems(item: List<StoreSettingShortcutItem>) {
        colorItems.clear()
        colorItems.addAll(item)
        updateItem(colorItems.toList(), false)
    }

    override fun updateItem(newItems: List<IBaseAdapterItemWithDiffCallback>, showLoading: Boolean) {
        initItem()
        if (newItems.isNotEmpty()) {
            item.addAll(newItems)
            // The loading row is added only after real items, never to an empty list.
            if (showLoading) item.add(loadingItem)
        }

        // Pad the list with empty slots up to nine entries
        (1..(9 - colorItems.size)).forEach { _ ->
            item.add(EmptyShortcutItem())
        }

        notifyData()
    }
}
