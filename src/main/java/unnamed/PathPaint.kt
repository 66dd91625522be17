/*
 * Keeps a drawing path and its paint together. moveTo, lineTo and quadTo add to the path, and
 * paintValue and pathValue expose the Android Paint and Path used for drawing. reset puts in a new
 * path wrapper and applies stroke width, color and alpha to the same paint object. The constructor
 * runs reset once.
 */
package unnamed

import android.graphics.Paint
import android.graphics.Path

internal class PathPaint(strokeWidth: Float, color: Int, alpha: Int) {
    private var path: PathWrapper = PathWrapper()
    private val paint = PaintWrapper()

    init {
        reset(strokeWidth, color, alpha)
    }

    val paintValue: Paint
        get() = this.paint.paint

    val pathValue: Path
        get() = this.path.path

    val color: Int
        get() = this.paint.mode

    fun moveTo(x: Float, y: Float) {
        this.path.moveTo(x, y)
    }

    fun lineTo(x: Float, y: Float) {
        this.path.lineTo(x, y)
    }

    fun quadTo(controlX: Float, controlY: Float, endX: Float, endY: Float) {
        this.path.quadTo(controlX, controlY, endX, endY)
    }

    fun close() {
        this.path.reset()
    }

    /**
     * Only the paint style comes from the other instance; this path is not changed.
     */
    fun copyStyleFrom(linePath: PathPaint) {
        this.paint.copyFrom(linePath.paint)
    }

    fun reset(strokeWidth: Float, color: Int, alpha: Int) {
        this.path = PathWrapper()
        this.paint.applyStroke(strokeWidth, color, alpha)
    }
}
