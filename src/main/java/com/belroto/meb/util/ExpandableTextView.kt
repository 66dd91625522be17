/*
 * A text view that shows at most three lines until it is expanded, reporting through
 * TextChangeListener whether the text fits. Each text change is checked after layout until
 * expand() sets alreadyToggled; after that, maxLines stays unlimited.
 */
package com.belroto.meb.util

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class ExpandableTextView : AppCompatTextView {
  var textChangeListener: TextChangeListener? = null
    private set
  var alreadyToggled = false

  constructor(context: Context) : super(context)

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

  constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
    context, attrs, defStyleAttr
  )

  /**
   * The view is marked as toggled before the limit is lifted, so later text changes no longer
   * clamp it back to three lines.
   */
  fun expand() {
    alreadyToggled = true
    textChangeListener?.onLinesFit()
    maxLines = Int.MAX_VALUE
  }

  override fun onTextChanged(text: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int) {
    // Posting defers the check to the view's message queue, so lineCount is read after the new
    // text is laid out.
    post {
      if (!alreadyToggled) {
        if (lineCount > 3) {
          textChangeListener?.onLinesExceed()
        }
        else {
          textChangeListener?.onLinesFit()
        }
        maxLines = 3
      }
    }
  }

  override fun setMaxLines(maxLines: Int) {
    super.setMaxLines(maxLines)
  }

  fun setOnTextChange(textChangeListener: TextChangeListener?) {
    this.textChangeListener = textChangeListener
  }

  interface TextChangeListener {
    fun onLinesFit()
    fun onLinesExceed()
  }
}
