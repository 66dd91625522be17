/*
 * A list item for a store setting shortcut, whose colour, visibility, alpha and name are exposed
 * as observables for data binding. The colour comes from a hex code with or without a leading "#".
 * The diff callbacks treat items with the same category name as the same item. They compare index,
 * colour code and selection to detect content changes.
 */
package unnamed

import android.graphics.Color
import android.view.View
import androidx.databinding.ObservableFloat
import androidx.databinding.ObservableInt
import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class StoreSettingShortcutItem(
    name: String,
    index: Int,
    colorHexCode: String,
    selected: Boolean = false,
) : IBaseAdapterItemWithDiffCallback {
    var categoryName: String = name
        private set
    var index: Int = index
    var colorHexCode: String = colorHexCode
        private set
    var selected: Boolean = selected
    val visibility: ObservableInt = ObservableInt(View.VISIBLE)
    val alpha: ObservableFloat = ObservableFloat(1f)
    /**
     * Must stay below colorHexCode, because computeColor reads it during construction.
     */
    val color: ObservableInt = ObservableInt(computeColor())
    val categoryNameData: ObservableValue<String> = ObservableValue(categoryName)

    fun updateColorHexCode(hexCode: String) {
        // Every "#" is removed from the stored code, and computeColor adds one back; the
        // observable colour is then refreshed to match.
        colorHexCode = hexCode
        if (hexCode.startsWith("#")) {
            colorHexCode = hexCode.replace("#", "")
        }
        color.set(computeColor())
    }

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        val rhsShortcutItem = item as? StoreSettingShortcutItem
        return rhsShortcutItem?.let {
            it.index == index && it.colorHexCode == colorHexCode && it.selected == selected
        } == true
    }

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean =
        (item as? StoreSettingShortcutItem)?.let {
            it.categoryName == categoryName
        } == true

    fun updateCategoryName(name: String) {
        categoryName = name
        categoryNameData.set(name)
    }

    /**
     * VISIBLE keeps the item's space in the layout, so dimming never shifts neighbours.
     */
    fun dim() {
        visibility.set(View.VISIBLE)
        alpha.set(0.3f)
    }

    fun show() {
        visibility.set(View.VISIBLE)
        alpha.set(1.0f)
    }

    /**
     * For example, "FF0000" and "#FF0000" both parse as "#FF0000"; an empty code gives the
     * transparent colour resource.
     */
    fun computeColor(): Int =
        if (colorHexCode.isNotEmpty()) {
            if (colorHexCode.startsWith("#")) {
                Color.parseColor(colorHexCode)
            } else {
                Color.parseColor("#$colorHexCode")
            }
        } else {
            DisplayUtils.getColor(R.color.transparent)
        }

    override fun getLayoutId(): Int = R.layout.store_setting_shortcut_adapter_item
}
