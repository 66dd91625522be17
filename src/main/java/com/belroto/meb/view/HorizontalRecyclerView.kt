/*
 * RecyclerView that decides on each touch event whether its parent may intercept the gesture, so
 * horizontal drags stay with the list. ACTION_DOWN stores the touch point and time and blocks the
 * parent. Moves are judged against that stored point, and ACTION_UP releases the parent and clears
 * the state. Every event is still passed on to RecyclerView.
 */
package com.belroto.meb.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_MOVE
import android.view.MotionEvent.ACTION_SCROLL
import android.view.MotionEvent.ACTION_UP
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import unnamed.DateTimeUtils
import unnamed.logDebug

class HorizontalRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = -1
) : RecyclerView(context, attrs, defStyle) {
    private var oldX: Float? = null
    private var oldY: Float? = null
    private var startMoveTime: Long? = null
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            ACTION_DOWN -> {
                oldX = ev.x
                oldY = ev.y
                startMoveTime = DateTimeUtils.now().time
                parent.requestDisallowInterceptTouchEvent(true)
            }
            ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(false)
                oldX = null
                oldY = null
                startMoveTime = null
            }
            ACTION_SCROLL, ACTION_MOVE -> {
                val old_x = oldX
                val old_y = oldY
                val start_time = startMoveTime
                // No down point was recorded, for example when the gesture began before this view
                // saw it, so the parent stays blocked.
                if (old_x == null || old_y == null || start_time == null) {
                    parent.requestDisallowInterceptTouchEvent(true)
                    return super.dispatchTouchEvent(ev)
                }
                val diffX = abs(old_x - ev.x)
                val diffY = abs(old_y - ev.y)
                val timeDiff = abs(start_time - DateTimeUtils.now().time)
                logDebug("testMotionEvent diffX = $diffX , diffY = $diffY , timeDiff = $timeDiff")
                // && binds before ||, and distances are from the down point. For example, dx 20
                // blocks the parent, dx 5 with dy 3 within 100 blocks it, and dx 5 with dy 30
                // after 100 releases it.
                if (diffX > 15 || timeDiff <= 100 && diffY < 8) {
                    parent.requestDisallowInterceptTouchEvent(true)
                } else {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
