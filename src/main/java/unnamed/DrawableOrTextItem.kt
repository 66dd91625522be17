package unnamed

import android.graphics.drawable.Drawable

class DrawableOrTextItem(
    private val item: CoverImage
) : ListPopupDialog.ListItem<CoverImage>(item, item.title, subtitle = item.subtitle) {

    /**
     * Only a DrawableCover yields a drawable; other covers leave it null.
     */
    val drawable: Drawable? = when (item) {
        is CoverImage.DrawableCover -> item.drawable
        else -> null
    }

    /**
     * Only a UrlCover yields text, and that text is the URL.
     */
    val text: String? = when (item) {
        is CoverImage.UrlCover -> item.url
        else -> null
    }

    val hasDrawable: Boolean = drawable != null
}
