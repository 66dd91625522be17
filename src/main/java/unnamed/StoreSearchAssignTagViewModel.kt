/*
 * Tag chip state for store search: the tag id and name pass to ClickInfo, with a selection flag
 * and fixed close icon, red highlight, white text and themed background.
 */
package unnamed

import android.graphics.drawable.Drawable

import androidx.databinding.ObservableBoolean

import com.belroto.meb.R
import com.belroto.meb.view.setEnableThemeFilter

data class StoreSearchAssignTagViewModel(
    private val _tagId: Int,
    private val _tagName: String,
    private var _isSelect: ObservableBoolean = ObservableBoolean(false),
) : ClickInfo(
    tagId = _tagId,
    name = _tagName,
) {
    /**
     * As a data class property, _isSelect also takes part in equals and hashCode.
     */
    override val isSelect: ObservableBoolean get() = _isSelect

    override fun getCloseIcon(): Drawable? = UIUtils.getDrawable(R.mipmap.ic_close_tran)

    override fun getHighlightBackground(): Drawable? = UIUtils.getDrawable(R.drawable.custom_button_bg_red)

    override fun getTextColor(): Int = UIUtils.getColor(R.color.white)

    /**
     * Each call fetches a fresh drawable and turns on its theme filter before returning it.
     */
    override fun getTagBackground(): Drawable? = UIUtils.getDrawable(R.drawable.round_corner_primary_solid).apply {
        setEnableThemeFilter(true)
    }
}
