/*
 * Draws a grey track, a coloured span between the two chosen values and a round thumb at each end
 * of that span, and turns touches into a min/max pair inside 0..999. Values and pixels convert
 * linearly between barStart and barEnd, which are inset by the thumb radius so a thumb at either
 * end is drawn whole; onDraw and the touch path both use valueToX and xToValue. A touch-down
 * stores which thumb is held in draggingMin. Each later event moves that thumb through the
 * clamping setters and tells the listener, and up or cancel releases it.
 */
package com.belroto.meb.search.advance

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * A bar with two thumbs that picks a price range between 0 and 999; dragging a thumb reports the
 * new pair of values to the listener. A colour filter set on it (the greyed, disabled look) tints
 * the bar and thumbs.
 */
class MebRangeSeekBar<T : Number> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ImageView(context, attrs) {

    interface OnRangeSeekBarChangeListener<T> {
        fun onRangeSeekBarValuesChanged(bar: MebRangeSeekBar<*>?, minValue: T?, maxValue: T?)
    }

    /**
     * valueToX divides by absoluteMax minus absoluteMin, so the two bounds must differ.
     */
    private val absoluteMin = 0
    private val absoluteMax = 999
    private var selectedMin = absoluteMin
    private var selectedMax = absoluteMax
    private var listener: OnRangeSeekBarChangeListener<in Int>? = null
    /**
     * Null while no drag is in progress, true while the min thumb is held and false for the max
     * thumb; moveThumb does nothing while it is null.
     */
    private var draggingMin: Boolean? = null
    private val density = resources.displayMetrics.density
    private val thumbRadius = 10 * density
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY; strokeWidth = 3 * density }
    private val rangePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(46, 158, 107); strokeWidth = 3 * density }
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(46, 158, 107) }

    /** With touch off the thumbs stay where the filter put them (the paid-only filter locks them). */
    var isTouchEnabled = true

    fun setOnRangeSeekBarChangeListener(listener: OnRangeSeekBarChangeListener<in Int>?) {
        this.listener = listener
    }

    fun setSelectedMinValue(value: Int) {
        // Clamped to at most selectedMax so the thumbs never cross: with max at 300, asking for
        // 500 stores 300.
        selectedMin = value.coerceIn(absoluteMin, selectedMax)
        invalidate()
    }

    fun setSelectedMaxValue(value: Int) {
        // Clamped to at least selectedMin; with min at 200, asking for 50 stores 200.
        selectedMax = value.coerceIn(selectedMin, absoluteMax)
        invalidate()
    }

    private val barStart get() = paddingLeft + thumbRadius
    private val barEnd get() = width - paddingRight - thumbRadius

    /**
     * Example with width 220 px, no padding and density 1: the radius is 10, so barStart is 10 and
     * barEnd is 210; value 0 maps to 10, 999 to 210 and 500 to about 110.1.
     */
    private fun valueToX(value: Int): Float =
        barStart + (barEnd - barStart) * (value - absoluteMin) / (absoluteMax - absoluteMin).toFloat()

    private fun xToValue(x: Float): Int {
        // When the view is no wider than two thumb radii the track has no length, so every x reads
        // as the minimum instead of dividing by zero or a negative width.
        if (barEnd <= barStart) return absoluteMin
        // Touches past either end are pinned to 0 or 999. With the track above, x = 110 gives 0.5,
        // then 499.5, which roundToInt makes 500.
        val fraction = ((x - barStart) / (barEnd - barStart)).coerceIn(0f, 1f)
        return (absoluteMin + fraction * (absoluteMax - absoluteMin)).roundToInt()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Just tall enough for one thumb plus vertical padding, which is 40 px at density 2 with
        // no padding; resolveSize lets an exact or tighter at-most spec override it.
        val height = (2 * thumbRadius + paddingTop + paddingBottom).toInt()
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val y = height / 2f
        // The view's colour filter is copied onto all three paints on every draw, so a filter set
        // on the view tints every part and a null filter clears them.
        for (paint in arrayOf(linePaint, rangePaint, thumbPaint)) paint.colorFilter = colorFilter
        canvas.drawLine(barStart, y, barEnd, y, linePaint)
        // The span is drawn after the track and the thumbs are drawn last, so each layer covers
        // the one below it.
        canvas.drawLine(valueToX(selectedMin), y, valueToX(selectedMax), y, rangePaint)
        canvas.drawCircle(valueToX(selectedMin), y, thumbRadius, thumbPaint)
        canvas.drawCircle(valueToX(selectedMax), y, thumbRadius, thumbPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false here leaves the whole gesture to the parent, so the thumbs stay where
        // they are.
        if (!isEnabled || !isTouchEnabled) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The thumb nearest to the touch is the one dragged.
                draggingMin = if (selectedMin == selectedMax) event.x < valueToX(selectedMin)
                    else abs(event.x - valueToX(selectedMin)) <= abs(event.x - valueToX(selectedMax))
                // Once a drag starts, the parent may not take the later events of this gesture,
                // for example to scroll.
                parent?.requestDisallowInterceptTouchEvent(true)
                moveThumb(event.x)
            }
            MotionEvent.ACTION_MOVE -> moveThumb(event.x)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // The final position is applied before the thumb is released, so the last reported
                // pair matches where the finger lifted.
                moveThumb(event.x)
                draggingMin = null
                performClick()
            }
        }
        // Every event is consumed while touch is on, so the MOVE and UP events of the gesture keep
        // arriving here.
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    private fun moveThumb(x: Float) {
        val isMin = draggingMin ?: return
        val value = xToValue(x)
        if (isMin) setSelectedMinValue(value) else setSelectedMaxValue(value)
        // The listener is called on every move, even when neither value changed. It gets the
        // clamped pair, so a min thumb dragged past max reports min equal to max.
        listener?.onRangeSeekBarValuesChanged(this, selectedMin, selectedMax)
    }
}
