/*
 * Keeps one Paint set up for one of three drawing modes, and records the width, alpha and colour
 * so another instance can reproduce the mode. Each apply method sets mode and changes the shared
 * paint, and copyFrom replays another instance's mode through the matching apply method.
 * applyEraser and applyHighlight change only width, xfermode and, for highlight, colour and alpha.
 * Style, join, cap and anti-aliasing therefore stay as an earlier applyStroke left them.
 */
package unnamed

import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

/**
 * Holds drawing paint state (mode + geometry + visual params).
 */
class DrawPaintState {
    val paint = Paint()
    
    /**
     * These values are read by copyFrom. Eraser and highlight update only strokeWidth here, so
     * alpha and color keep the last stroke values.
     */
    private var strokeWidth: Float = 25f
    private var alpha: Int = 255
    private var color: Int = Color.BLACK
    // 0: stroke, 1: highlight, 2: eraser
    var mode: Int = 0
        private set

    /**
     * Apply stroke mode parameters.
     */
    fun applyStroke(strokeWidth: Float, alpha: Int, color: Int) {
        mode = 0
        this.strokeWidth = strokeWidth
        this.alpha = alpha
        this.color = color

        paint.apply {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            this.strokeWidth = strokeWidth
            this.alpha = alpha
            this.color = color
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
        }
    }

    /**
     * Apply eraser mode parameters.
     */
    fun applyEraser(eraserWidth: Float) {
        mode = 2
        strokeWidth = eraserWidth
        paint.strokeWidth = eraserWidth
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    /**
     * Apply highlight mode parameters.
     */
    fun applyHighlight(highlightWidth: Float) {
        mode = 1
        strokeWidth = highlightWidth
        paint.strokeWidth = highlightWidth
        // Highlight always uses yellow at alpha 128, about half opacity, whatever colour stroke
        // mode had.
        paint.color = Color.YELLOW
        // This is set after the colour because setting a colour also replaces the paint's alpha
        // with the colour's own.
        paint.alpha = 128
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.OVERLAY)
    }

    /**
     * Copy state from another DrawPaintState.
     */
    fun copyFrom(other: DrawPaintState) {
        // mode is only set by the apply methods, so it is 0, 1 or 2. Eraser and highlight carry
        // over only the width.
        when (other.mode) {
            0 -> {
                applyStroke(other.strokeWidth, other.alpha, other.color)
            }
            2 -> {
                applyEraser(other.strokeWidth)
            }
            1 -> {
                applyHighlight(other.strokeWidth)
            }
        }
    }
}
