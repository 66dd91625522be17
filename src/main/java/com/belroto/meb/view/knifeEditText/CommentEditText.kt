/*
 * Applies and removes character styles on the selected text of an editable field. After each
 * change it tells a CommentEditTextCallback whether the character before the cursor is bold,
 * italic or underlined. Each toggle either strips every matching span that touches the selection
 * or, when there is none, wraps the selection in a new span, and then reports. Selection moves
 * report too, so the callback given to setCallback follows the cursor.
 */
package com.belroto.meb.view.knifeEditText

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.style.BackgroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText

/**
 * The comment editor: bold, italic, underline and spoiler marks on the selected text, and the
 * styles at the cursor reported to a callback.
 */
class CommentEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {
    private var callback: CommentEditTextCallback? = null

    fun setCallback(callback: CommentEditTextCallback?) {
        this.callback = callback
    }

    fun bold() = toggleStyle(Typeface.BOLD)

    fun italic() = toggleStyle(Typeface.ITALIC)

    fun underline() = toggle(UnderlineSpan::class.java) { UnderlineSpan() }

    fun spoiler() = toggle(BackgroundColorSpan::class.java) { BackgroundColorSpan(SPOILER_COLOR) }

    fun hideSoftInput() {
        clearFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(windowToken, 0)
    }

    /**
     * Toggles by presence. If any StyleSpan of this style overlaps the selection, every such span
     * is removed, including parts that lie outside the selection. Otherwise a non-empty selection
     * gets one new span, and a bare cursor gets nothing.
     */
    private fun toggleStyle(style: Int) {
        val text = text ?: return
        val start = selectionStart.coerceAtLeast(0)
        val end = selectionEnd.coerceAtLeast(start)
        val existing = text.getSpans(start, end, StyleSpan::class.java).filter { it.style == style }
        // EXCLUSIVE_INCLUSIVE lets text typed right after a span take its style: after bolding
        // 0..5 of "hello", letters typed at 5 are also bold.
        if (existing.isNotEmpty()) existing.forEach { text.removeSpan(it) }
        else if (end > start) text.setSpan(StyleSpan(style), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        reportStyles()
    }

    /**
     * The same toggle for span classes matched by type alone; create builds the span that is added
     * when none overlaps.
     */
    private fun <T> toggle(type: Class<T>, create: () -> Any) {
        val text = text ?: return
        val start = selectionStart.coerceAtLeast(0)
        val end = selectionEnd.coerceAtLeast(start)
        val existing = text.getSpans(start, end, type)
        if (existing.isNotEmpty()) existing.forEach { text.removeSpan(it) }
        else if (end > start) text.setSpan(create(), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        reportStyles()
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        reportStyles()
    }

    private fun reportStyles() {
        val cb = callback ?: return
        val text = text ?: return
        // Looks only at the character before the cursor, so a cursor at 3 checks the range 2..3,
        // and a cursor at 0 checks the empty range 0..0.
        val at = (selectionStart - 1).coerceAtLeast(0)
        val end = selectionStart.coerceAtLeast(0)
        val styles = text.getSpans(at, end, StyleSpan::class.java)
        cb.checkIsBold(styles.any { it.style == Typeface.BOLD })
        cb.checkIsItalic(styles.any { it.style == Typeface.ITALIC })
        cb.checkIsUnderLine(text.getSpans(at, end, UnderlineSpan::class.java).isNotEmpty())
    }

    companion object {
        private const val SPOILER_COLOR = 0xFF9E9E9E.toInt()
    }
}
