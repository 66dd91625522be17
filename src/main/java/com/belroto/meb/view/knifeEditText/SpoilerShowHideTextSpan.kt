package com.belroto.meb.view.knifeEditText

import android.graphics.Color
import android.text.TextPaint
import android.text.style.CharacterStyle

/**
 * The "show/hide" label of a spoiler: drawn in the link colour, or greyed out when [disabled]
 * (the text isn't interactive). The no-argument form is the label of an editor's spoiler.
 */
class SpoilerShowHideTextSpan @JvmOverloads constructor(
        private val disabled: Boolean = false,
        private val linkColor: Int = Color.rgb(0x3c, 0x8b, 0xff)
) : CharacterStyle() {
    override fun updateDrawState(paint: TextPaint) {
        paint.color = if (disabled) Color.GRAY else linkColor
        paint.isUnderlineText = !disabled
    }
}
