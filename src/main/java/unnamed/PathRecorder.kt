/*
 * Records drawing commands twice: once into an android Path for rendering and once as Segment
 * objects in a list. Every call to lineTo, moveTo or quadTo appends a Segment that holds new
 * PointF copies of its coordinates and then applies the same command to the Path, so the list
 * mirrors the Path's commands in order.
 */
package unnamed

import android.graphics.Path
import android.graphics.PointF

class PathRecorder {
    val path: Path = Path()
    val segments: MutableList<Segment> = ArrayList()
    fun lineTo(x: Float, y: Float) {
        segments.add(Segment.LineTo(point = PointF(x, y)))
        path.lineTo(x, y)
    }

    fun moveTo(x: Float, y: Float) {
        segments.add(Segment.MoveTo(point = PointF(x, y)))
        path.moveTo(x, y)
    }

    fun quadTo(x1: Float, y1: Float, x2: Float, y2: Float) {
        segments.add(Segment.QuadTo(controlPoint = PointF(x1, y1), endPoint = PointF(x2, y2)))
        path.quadTo(x1, y1, x2, y2)
    }

    /**
     * Clears the Path but only appends a Close segment, so the segments list keeps every command
     * across resets.
     */
    fun reset() {
        segments.add(Segment.Close())
        path.reset()
    }

    /**
     * Each subclass fixes a one-character command: L, M, Q, or R for Close.
     */
    sealed class Segment {
        abstract val command: Char

        class LineTo(val point: PointF) : Segment() {
            override val command: Char

            init {
                command = 'L'
                "" + command + point.x + "," + point.y
            }
        }

        class MoveTo(val point: PointF) : Segment() {
            override val command: Char

            init {
                command = 'M'
                "" + command + point.x + "," + point.y
            }
        }

        class QuadTo(val controlPoint: PointF, val endPoint: PointF) : Segment() {
            override val command: Char

            init {
                command = 'Q'
                "" + command + controlPoint.x + "," + controlPoint.y + "," + endPoint.x + "," + endPoint.y
            }
        }

        class Close : Segment() {
            override val command: Char = 'R'

            init {
                command.toString()
            }
        }
    }
}
