/*
 * Renders one line of text into a bitmap sized to fit it, with the text size taken as raw pixels
 * rather than sp.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface

object BitmapUtil {
    /** The text drawn in one line on a transparent bitmap just large enough for it. */
    fun textAsBitmap(text: String, typeface: Typeface?, textSize: Int, color: Int): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.textSize = textSize.toFloat()
            this.color = color
            this.typeface = typeface
        }
        // ascent() is negative, so its negation is the baseline's distance from the top edge; the
        // height then adds descent() below it.
        val baseline = -paint.ascent()
        // Adding 0.5f rounds to the nearest pixel. coerceAtLeast(1) stops empty text from asking
        // createBitmap for a zero size, which it rejects.
        val width = (paint.measureText(text) + 0.5f).toInt().coerceAtLeast(1)
        val height = (baseline + paint.descent() + 0.5f).toInt().coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).drawText(text, 0f, baseline, paint)
        return bitmap
    }
}
