/*
 * Wraps an Android Path and logs every move, line, quad and reset call as a PathLog entry, so the
 * shape can be stored as text and rebuilt later. Each call appends to the log and then changes the
 * Path, and the data property joins the entries' text with spaces. toPathWrapper splits that text
 * and parses each entry with toPathLog. It replays the entries through the same four methods on a
 * new wrapper, which rebuilds both the Path and the log. Entries that do not parse are silently
 * dropped.
 */
package com.belroto.meb.view.mebdrawing

import android.graphics.Path
import android.graphics.PointF
import com.belroto.meb.view.mebdrawing.PathWrapper.PathLog.Companion.toPathLog

class PathWrapper {
    /**
     * Grows by one entry per drawing call, reset included, and is never shortened. So data holds
     * every step since the wrapper was created.
     */
    private val eventList = ArrayList<PathLog>()

    val path = Path()

    /**
     * For example, move(1,2) then line(3,4) gives "M1.0,2.0 L3.0,4.0". Spaces split entries, and
     * commas split the coordinates within one entry.
     */
    val data: String
        get() = eventList.joinToString(SEPARATOR) { it.data }

    fun line(x: Float, y: Float) {
        eventList += PathLog.LineTo(PointF(x, y))
        path.lineTo(x, y)
    }

    fun move(x: Float, y: Float) {
        eventList += PathLog.Move(PointF(x, y))
        path.moveTo(x, y)
    }

    fun quad(x1: Float, y1: Float, x2: Float, y2: Float) {
        eventList += PathLog.QuadTo(PointF(x1, y1), PointF(x2, y2))
        path.quadTo(x1, y1, x2, y2)
    }

    /**
     * Reset is logged instead of clearing the log, so a reload also replays the shapes drawn
     * before the reset and then resets the Path.
     */
    fun reset() {
        eventList += PathLog.Reset()
        path.reset()
    }

    /**
     * Each subclass builds its text once, on construction: its type letter followed by its
     * comma-separated coordinates.
     */
    sealed class PathLog {
        abstract val type: Char
        abstract val data: String

        class Move(val point: PointF) : PathLog() {
            override val type: Char = TYPE_MOVE
            override val data: String = "$TYPE_MOVE${point.x}$SEPARATOR${point.y}"
        }

        class LineTo(val point: PointF) : PathLog() {
            override val type: Char = TYPE_LINE_TO
            override val data: String = "$TYPE_LINE_TO${point.x}$SEPARATOR${point.y}"
        }

        class QuadTo(val point: PointF, val point2: PointF) : PathLog() {
            override val type: Char = TYPE_QUAD_TO
            override val data: String =
                "$TYPE_QUAD_TO${point.x}$SEPARATOR${point.y}$SEPARATOR${point2.x}$SEPARATOR${point2.y}"
        }

        class Reset : PathLog() {
            override val type: Char = TYPE_RESET
            override val data: String = "$TYPE_RESET"
        }

        companion object {

            const val TYPE_RESET = 'R'
            const val TYPE_MOVE = 'M'
            const val TYPE_LINE_TO = 'L'
            const val TYPE_QUAD_TO = 'Q'

            /**
             * Inside PathLog this comma hides the outer space SEPARATOR, so coordinates use commas
             * while whole entries are joined with spaces.
             */
            const val SEPARATOR = ","

            // Parses a single entry: a type letter followed by comma-separated coordinates
            fun String.toPathLog(): PathLog? {
                // A string with no first character yields null.
                val type = this.toCharArray().getOrNull(0) ?: return null
                return when (type) {
                    TYPE_LINE_TO -> {
                        // Removes the type letter, in either case, then drops parts that are not
                        // numbers and ignores numbers after the first two. For example, "L1.5,x,2"
                        // gives the point (1.5, 2).
                        val data = this.replace("$type", "", true).split(SEPARATOR)
                            .map { it.toFloatOrNull() }
                            .filterNotNull()
                            .takeIf { it.size >= 2 } ?: return null
                        LineTo(
                            PointF(
                                data[0],
                                data[1]
                            )
                        )
                    }
                    TYPE_MOVE -> {
                        val data = this.replace("$type", "", true).split(SEPARATOR)
                            .map { it.toFloatOrNull() }
                            .filterNotNull()
                            .takeIf { it.size >= 2 } ?: return null
                        Move(
                            PointF(
                                data[0],
                                data[1]
                            )
                        )
                    }
                    // Needs four numbers: the control point first and the end point second, the
                    // same order Path.quadTo takes.
                    TYPE_QUAD_TO -> {
                        val data = this.replace("$type", "", true).split(SEPARATOR)
                            .map { it.toFloatOrNull() }
                            .filterNotNull()
                            .takeIf { it.size >= 4 } ?: return null
                        QuadTo(
                            PointF(
                                data[0],
                                data[1]
                            ),
                            PointF(
                                data[2],
                                data[3]
                            )
                        )
                    }
                    // Any text after the R is ignored.
                    TYPE_RESET -> {
                        Reset()
                    }
                    else -> {
                        null
                    }
                }
            }
        }
    }
    companion object {
        private const val SEPARATOR = " "

        fun String.toPathWrapper(): PathWrapper {
            val path = PathWrapper()

            this.split(SEPARATOR)
                .map {
                    it.toPathLog()
                }
                .filterNotNull()
                .forEach {
                    // Each subclass fixes its own type letter, so the letter tells which cast is
                    // valid. Replaying through move, line, quad and reset records the entries
                    // again in the new log.
                    when (it.type) {
                        PathLog.TYPE_MOVE -> {
                            it as PathLog.Move
                            path.move(it.point.x, it.point.y)
                        }
                        PathLog.TYPE_LINE_TO -> {
                            it as PathLog.LineTo
                            path.line(it.point.x, it.point.y)
                        }
                        PathLog.TYPE_QUAD_TO -> {
                            it as PathLog.QuadTo
                            path.quad(
                                it.point.x,
                                it.point.y,
                                it.point2.x,
                                it.point2.y
                            )
                        }
                        PathLog.TYPE_RESET -> {
                            path.reset()
                        }
                        else -> {}
                    }
                }

            return path
        }
    }
}
