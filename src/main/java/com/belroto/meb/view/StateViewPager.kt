package com.belroto.meb.view

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * The view pager the tabbed pages use; it keeps its current page across recreation (ViewPager's
 * saved state) and is tied to a tab layout with [setupWithStateViewPager].
 */
open class StateViewPager : ViewPager {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
