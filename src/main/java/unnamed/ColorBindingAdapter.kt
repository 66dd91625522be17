package unnamed

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View

/** Paints a view's background with a bound colour (the shelf row's link-coloured strip). */
object ColorBindingAdapter {
    @JvmStatic
    fun setColor(view: View, color: Drawable?) {
        view.background = color
    }
}

/** Turns a bound colour int into the drawable that ColorBindingAdapter paints. */
object ColorConverters {
    @JvmStatic
    fun convert(color: Int): Drawable = ColorDrawable(color)
}
