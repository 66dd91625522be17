package unnamed

import android.content.Context

/** The size part ("small", "medium", "large") of the cover files a screen of this density loads. */
fun bookThumbnailFileExtension(context: Context): String = BookStorage.getFileExtension(context)
