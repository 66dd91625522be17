package unnamed

import android.content.Context
import android.widget.ImageView

/** How the banner slider loads a page's image into its view. */
interface ImageLoaderStrategy {
    fun load(context: Context, targetView: ImageView, res: Any)
}
