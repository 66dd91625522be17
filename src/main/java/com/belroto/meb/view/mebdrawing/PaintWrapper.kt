/*
 * Keeps an Android Paint together with the mode, size, opacity and color it was set up from, so
 * the settings can be copied between instances and stored as JSON. Each of brush, highlight and
 * eraser sets the mode and updates the Paint. clone and toPaintWrapper pick which of them to
 * replay from a stored mode. Highlight and eraser change only stroke width, color, alpha and blend
 * mode, so other Paint properties keep what an earlier brush call set.
 */
package com.belroto.meb.view.mebdrawing

import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import org.json.JSONObject
import unnamed.toJson

class PaintWrapper() {

    class Data(
        val mode: Int,
        val size: Float,
        val opacity: Int,
        val brushColor: Int
    )

    companion object {
        const val MODE_BRUSH = 0
        const val MODE_HIGHLIGHT = 1
        const val MODE_ERASER = 2

        private const val COLOR_HIGHLIGHT = Color.YELLOW

        /**
         * A missing or negative mode, size or opacity becomes null. An unknown mode, or a missing
         * value that mode needs, returns the new object untouched: mode 0 with a Paint that brush
         * never configured. For example, {"mode":1} without a size gives that result. A string
         * that is not a JSON object makes JSONObject throw.
         */
        fun String.toPaintWrapper(): PaintWrapper {
            val paintJson = JSONObject(this)

            val mode = paintJson.optInt("mode", -1).takeIf { it >= 0 }
            val size = paintJson.optDouble("size", -1.0).takeIf { it >= 0 }?.toFloat()
            val opacity = paintJson.optInt("opacity", -1).takeIf { it >= 0 }
            val brushColor = paintJson.optInt("brushColor", Color.BLACK)

            return PaintWrapper().also { paint ->
                when (mode) {
                    MODE_BRUSH -> {
                        if (size != null && opacity != null)
                            paint.brush(size, opacity, brushColor)
                    }

                    MODE_HIGHLIGHT -> {
                        if (size != null)
                            paint.highlight(size)
                    }

                    MODE_ERASER -> {
                        if (size != null)
                            paint.eraser(size)
                    }

                    else -> {}
                }
            }
        }
    }

    private var size: Float = 25f
    private var opacity = 255
    private var brushColor = Color.BLACK
    var mode: Int = 0
        private set
    val paint = Paint()

    /**
     * Sets every Paint property the other modes touch, plus anti-alias, dither, style, join and
     * cap. SRC_OVER draws normally over existing pixels.
     */
    fun brush(size: Float, opacity: Int, brushColor: Int) {
        this.mode = MODE_BRUSH
        this.size = size
        this.opacity = opacity
        this.brushColor = brushColor

        paint.apply {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            strokeWidth = size
            color = brushColor
            alpha = opacity
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
        }
    }

    /**
     * Replays the other wrapper's mode through the matching setter, so only the fields that mode
     * stores are copied. After a highlight or eraser clone, this object keeps its own opacity and
     * color.
     */
    fun clone(paint: PaintWrapper) {
        when (paint.mode) {
            MODE_BRUSH -> {
                brush(
                    size = paint.size,
                    opacity = paint.opacity,
                    brushColor = paint.brushColor
                )
            }

            MODE_HIGHLIGHT -> {
                highlight(size = paint.size)
            }

            MODE_ERASER -> {
                eraser(size = paint.size)
            }

            else -> {}
        }
    }

    /**
     * CLEAR blending wipes the pixels under the stroke instead of painting them. The opacity and
     * color fields are left as they were, so getData still writes the last brush values.
     */
    fun eraser(size: Float) {
        mode = MODE_ERASER
        this.size = size

        paint.apply {
            strokeWidth = size
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
    }

    fun getData(): String {
        return Data(this.mode, this.size, this.opacity, this.brushColor)
            .toJson()
    }

    fun highlight(size: Float) {
        mode = MODE_HIGHLIGHT
        this.size = size

        paint.apply {
            strokeWidth = size
            color = COLOR_HIGHLIGHT
            // 128 out of 255, about half opacity.
            alpha = 128
            xfermode = PorterDuffXfermode(PorterDuff.Mode.OVERLAY)
        }
    }
}
