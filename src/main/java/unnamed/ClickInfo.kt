package unnamed

import android.graphics.drawable.Drawable
import androidx.databinding.ObservableBoolean
import com.belroto.meb.R

/**
 * A genre tag as the tag rows show it: its id and name, whether it is picked, and the backgrounds
 * of the picked and unpicked row.
 */
open class ClickInfo(val tagId: Int, val name: String) {
    val id: Int get() = tagId
    val tagName: String get() = name
    val selected = ObservableBoolean(false)
    /** The picked state under the name the tag search reads it by. */
    open val isSelect: ObservableBoolean get() = selected
    val selectedDrawable: Drawable? get() = UIUtils.getDrawable(R.drawable.tag_item_selected_background)
    val notSelectedDrawable: Drawable? get() = UIUtils.getDrawable(R.drawable.tag_item_background)

    // The look of a tag chip; a plain tag has no close icon and the row backgrounds above, the
    // search's assigned tags give their own.
    open fun getCloseIcon(): Drawable? = null
    open fun getHighlightBackground(): Drawable? = selectedDrawable
    open fun getTextColor(): Int = UIUtils.getColor(R.color.black)
    open fun getTagBackground(): Drawable? = notSelectedDrawable
}
