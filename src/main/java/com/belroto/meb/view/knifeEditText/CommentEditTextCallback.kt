package com.belroto.meb.view.knifeEditText

/**
 * Told which styles the text at the cursor has, so the editor's style buttons can show it.
 */
interface CommentEditTextCallback {
    fun checkIsUnderLine(isUnderline: Boolean)

    fun checkIsBold(isBold: Boolean)

    fun checkIsItalic(isItalic: Boolean)
}
