/*
 * Holds one drawn stroke as a path plus a paint, and turns that pair into a JSON string and back.
 * Drawing calls go to the path, which records each step as text, while brush, highlight and eraser
 * calls reconfigure the paint. loadData keeps the current path or paint for any part that fails to
 * parse or is empty.
 */
package com.belroto.meb.view.mebdrawing

import com.belroto.meb.view.mebdrawing.PaintWrapper.Companion.toPaintWrapper
import com.belroto.meb.view.mebdrawing.PathWrapper.Companion.toPathWrapper
import com.dorvoza.lib.gsonx.JsonParseException
import unnamed.GsonHelper
import com.google.gson.reflect.TypeToken
import unnamed.toJson

class LinePath(size: Float, opacity: Int, brushColor: Int) {

    private var path: PathWrapper = PathWrapper()
    private val paint: PaintWrapper = PaintWrapper()

    init {
        setupPathAndPaint(size, opacity, brushColor)
    }

    /**
     * Replaces the path with an empty one, so the stroke starts with no recorded steps before the
     * paint is set up as a brush.
     */
    private fun setupPathAndPaint(size: Float, opacity: Int, brushColor: Int) {
        path = PathWrapper()

        paint.brush(size, opacity, brushColor)
    }

    class Data(
        val path: String,
        val paint: String
    )

    fun brushEraser(size: Float) {
        paint.eraser(size)
    }

    fun brushHighlight(size: Float) {
        paint.highlight(size)
    }

    fun getData(): String {
        return Data(path.data, paint.getData()).toJson()
    }

    fun getDrawPaint(): android.graphics.Paint {
        return paint.paint
    }

    fun getDrawPath(): android.graphics.Path {
        return path.path
    }

    fun getPaintMode(): Int{
        return paint.mode
    }

    fun loadData(dataJson: String) {
        // A JSON error gives null data, which leaves both the path and the paint as they were.
        val data: Data? = try {
            GsonHelper.fromJson(dataJson, object : TypeToken<Data>() {}.type)
        } catch (e: JsonParseException) {
            null
        }

        // Parsed fields may still be null despite their declared types, hence the guards
        var path = try {
            data?.path?.takeIf { it.length > 0 }
        } catch (ignored: Exception) {
            null
        }

        var paint = try {
            data?.paint?.takeIf { it.length > 0 }
        } catch (ignored: Exception) {
            null
        }

        // The path is replaced by a newly rebuilt object, but the paint is copied into the
        // existing one. So a Paint fetched earlier from getDrawPaint stays current, while a Path
        // fetched from getDrawPath does not.
        path?.let { this.path = it.toPathWrapper() }
        paint?.let { this.paint.clone(it.toPaintWrapper()) }
    }

    fun pathLineTo(x: Float, y: Float) {
        path.line(x, y)
    }

    fun pathMoveTo(x: Float, y: Float) {
        path.move(x, y)
    }

    fun pathQuadTo(x1: Float, y1: Float, x2: Float, y2: Float) {
        path.quad(x1, y1, x2, y2)
    }

    fun pathReset() {
        path.reset()
    }

    /**
     * Copies only the other stroke's paint settings; its path is not touched.
     */
    fun setBrush(linePath: LinePath) {
        paint.clone(linePath.paint)
    }
}
