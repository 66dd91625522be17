/*
 * A selectable color swatch row whose visibility flag follows selected, but only through show and
 * hide.
 */
package unnamed

import android.graphics.Color
import android.view.View

import androidx.databinding.ObservableInt

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class ColorShortcutItem constructor(val colorHexCode: String,
                                    var selected: Boolean = false,
                                    val colorIndex: Int) : IBaseAdapterItemWithDiffCallback {

    /**
     * Starts from the constructor's selected value; assigning selected directly leaves it
     * unchanged.
     */
    val visibility = ObservableInt(if (selected) View.VISIBLE else View.INVISIBLE)
    /**
     * Rows match by hex code, and their contents differ only by selection.
     */
    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is ColorShortcutItem &&
                selected == item.selected
    }

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is ColorShortcutItem &&
                colorHexCode == item.colorHexCode
    }

    fun hide() {
        selected = false
        visibility.set(View.INVISIBLE)
    }

    fun show() {
        selected = true
        visibility.set(View.VISIBLE)
    }

    override fun getLayoutId(): Int {
        return R.layout.setting_shortcut_color_item
    }

    /**
     * An empty code gives transparent. A code without a leading # gets one added, so "FF0000" and
     * "#FF0000" give the same color. Color.parseColor throws on text it cannot parse.
     */
    val color: Int
        get() {
            return if (colorHexCode.length > 0)
                if (colorHexCode.startsWith("#"))
                    Color.parseColor(colorHexCode)
                else
                    Color.parseColor("#$colorHexCode")
            else
                DisplayUtils.getColor(R.color.transparent)
        }
}
