/*
 * A GridLayoutManager that refuses every request to bring a child rectangle on screen, so a child
 * asking to be shown (for example when it gains focus) never makes the RecyclerView scroll.
 */
package com.belroto.meb.search

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PreventAutoScrollLinearLayoutManager : GridLayoutManager {

    constructor(context : Context, spanCount : Int) : super(context, spanCount) {

    }

    override fun requestChildRectangleOnScreen(parent: RecyclerView, child: View, rect: Rect, immediate: Boolean): Boolean
    {
        //prevent auto scroll.
        return false
    }

    /**
     * This five-argument overload also returns false, which reports that no scroll was done; both
     * overloads must be overridden to block the scroll.
     */
    override fun requestChildRectangleOnScreen(parent: RecyclerView, child: View, rect: Rect, immediate: Boolean, focusedChildVisible: Boolean): Boolean {
        return false
    }
}
