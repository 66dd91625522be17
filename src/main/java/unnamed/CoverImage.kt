package unnamed

import android.graphics.drawable.Drawable

sealed class CoverImage(
    open val label: String,
    val enabled: Boolean = true
) {

    interface DrawableCover {
        val icon: Drawable
    }

    interface UrlCover {
        val text: String
    }

    override fun toString(): String {
        return label
    }
}
