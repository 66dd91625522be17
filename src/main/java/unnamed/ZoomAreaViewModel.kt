package unnamed

import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import java.lang.ref.WeakReference

/**
 * One zoomed render of a page: the size the whole page is drawn at, the part of it that is shown
 * and (once drawn) the bitmap of that part.
 */
class ZoomAreaViewModel(var bitmapRef: WeakReference<Bitmap>?, zoomSize: Point?, zoomArea: Rect?) {
    val zoomSize: Point = zoomSize ?: Point(1, 1)
    val zoomArea: Rect = zoomArea ?: Rect(0, 0, this.zoomSize.x, this.zoomSize.y)
}
