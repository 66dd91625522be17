package unnamed

import android.graphics.Bitmap

/** The poster a web video shows before it plays when the page gives none: a 1x1 transparent placeholder. */
val customVideoPoster: Bitmap by lazy { Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) }
