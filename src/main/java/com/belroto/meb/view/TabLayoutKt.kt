/*
 * Sets the given typeface on the text views of a TabLayout's tabs by walking two levels of its
 * view tree: the first child holds the tab views, and only each tab's direct TextView children
 * change, so text nested deeper in a tab keeps its font.
 */
package com.belroto.meb.view

import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView
import com.belroto.meb.view.style.AppFont
import com.google.android.material.tabs.TabLayout
import unnamed.GlobalVariables

/**
 * Applies [font] to every text view found inside the tabs.
 */
fun TabLayout.setTabFont(font: Typeface = Typeface.createFromAsset(GlobalVariables.getGlobalContext().assets, AppFont.NOTO_SANS.regular)) {
    // The casts throw if the layout has no child or a child is not a ViewGroup; when font is
    // omitted, the default loads it from app assets again on every call.
    val vg = getChildAt(0) as ViewGroup
    val tabsCount = vg.childCount
    for (j in 0 until tabsCount) {
        val vgTab = vg.getChildAt(j) as ViewGroup
        val tabChildsCount = vgTab.childCount
        for (i in 0 until tabChildsCount) {
            val tabViewChild = vgTab.getChildAt(i)
            if (tabViewChild is TextView) {
                tabViewChild.typeface = font
            }
        }
    }
}
