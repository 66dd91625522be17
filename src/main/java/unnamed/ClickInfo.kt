package unnamed

import android.graphics.drawable.Drawable
import androidx.databinding.ObservableBoolean
import com.belroto.meb.R

/**
 * A genre tag as the tag rows show it: its id and name, whether it is picked, and the backgrounds
 * of the picked and unpicked row.
 */
class ClickInfo(val tagId: Int, val name: String) {
    val id: Int get() = tagId
    val tagName: String get() = name
    val selected = ObservableBoolean(false)
    val selectedDrawable: Drawable? get() = UIUtils.getDrawable(R.drawable.tag_item_selected_background)
    val notSelectedDrawable: Drawable? get() = UIUtils.getDrawable(R.drawable.tag_item_background)
}
