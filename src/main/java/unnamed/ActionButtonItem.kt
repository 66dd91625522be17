/*
 * Action buttons (wish, follow and share) that act as drawable cover items, each with a label read
 * from string resources. Each icon getter loads a drawable through UIUtils on every read and sets
 * the theme filter before returning it. The wish button's icon also depends on its wished state.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable

import com.belroto.meb.R
import com.belroto.meb.view.setEnableThemeFilter

abstract class ActionButtonItem(label: String, private val defaultIcon: Drawable) : CoverImage(label),
    CoverImage.DrawableCover {

    class WishButtonItem(private var wished: Boolean) : ActionButtonItem(
        UIUtils.getString(R.string.wish_button_text),
        UIUtils.getDrawable(R.drawable.ic_wish)
    ) {

        override val icon: Drawable
            get() {
                // When the wish resource is a LayerDrawable, layer 0 always has the theme filter
                // and layer 1 has it only while not wished, so a wished item shows layer 1
                // unfiltered.
                val wishIcon = UIUtils.getDrawable(R.drawable.ic_wish_layer) as? LayerDrawable
                if (wishIcon != null) {
                    setEnableThemeFilter(wishIcon.getDrawable(0), true)
                    setEnableThemeFilter(wishIcon.getDrawable(1), !wished)
                    return wishIcon
                }
                // If the resource is not layered, the icon switches between two single drawables,
                // ic_wished or ic_wish, and the filter stays on for both.
                return UIUtils.getDrawable(if (wished) R.drawable.ic_wished else R.drawable.ic_wish).apply {
                    setEnableThemeFilter(this, true)
                }
            }

        override val label: String
            get() = UIUtils.getString(R.string.wish_button_text)
    }

    object FollowButtonItem : ActionButtonItem(
        UIUtils.getString(R.string.follow_text),
        UIUtils.getDrawable(R.drawable.ic_follow)
    ) {

        override val icon: Drawable
            get() {
                return UIUtils.getDrawable(R.drawable.ic_follow).apply {
                    setEnableThemeFilter(this, true)
                }
            }

        override val label: String
            get() = UIUtils.getString(R.string.follow_text)
    }

    object ShareButtonItem : ActionButtonItem(
        UIUtils.getString(R.string.share_shorttext),
        UIUtils.getDrawable(R.drawable.ic_follow)
    ) {

        override val icon: Drawable
            get() {
                return UIUtils.getDrawable(R.drawable.ic_share).apply {
                    setEnableThemeFilter(this, true)
                }
            }

        override val label: String
            get() = UIUtils.getString(R.string.share_shorttext)
    }
}
