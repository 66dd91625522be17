/*
 * Popup list item wrapping a CoverImage that exposes an icon for drawable covers and text for URL
 * covers.
 */
package unnamed

import android.graphics.drawable.Drawable

class DrawableOrTextItem(
    private val item: CoverImage
) : ListPopupDialog.ListItem<CoverImage>(item, item.label) {

    /** The title row shows the cover's label. */
    val title: String get() = item.label

    override fun getDrawable(): Drawable? = when (item) {
        is CoverImage.DrawableCover -> item.icon
        else -> null
    }

    val text: String? = when (item) {
        is CoverImage.UrlCover -> item.text
        else -> null
    }

    /**
     * Computed once when the item is built, from whichever drawable getDrawable returned.
     */
    val hasDrawable: Boolean = drawable != null
}
