/*
 * Implements ProgressListener2 with an onProgress that ignores all three of its arguments, so
 * progress reports sent here have no effect.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.view.ViewGroup

class ProgressOverlay : ProgressListener2 {
    override fun onProgress(x: Double, y: Int, z: Int) {}

    fun drawOverlay(
        context: Context,
        parentView: ViewGroup?,
        layoutId: Int,
        normalBitmap: Bitmap,
        progress: Float,
        overlay: Bitmap?,
        text: String?
    ) {
        throw NullPointerException()
    }
}
