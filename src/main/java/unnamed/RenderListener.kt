package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import com.belroto.meb.reader.pdf.view.PageView

/** Told when a page view has drawn a page: the bitmap, the scale it was drawn at and, for a zoomed part, where it lies. */
interface RenderListener {
    fun onRendered(context: Context, view: PageView, page: Int, bitmap: Bitmap, scale: Float, area: Rect?, size: Point?)
}
