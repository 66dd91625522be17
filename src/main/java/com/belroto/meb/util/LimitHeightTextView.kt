/*
 * A text view whose height is capped at two lines' worth unless unlimitHeight is set. onMeasure
 * rewrites the height spec with the cap and tells MeasureChangeListener whether the laid-out text
 * reaches it.
 */
package com.belroto.meb.util

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.belroto.meb.R
import unnamed.getDimen

class LimitHeightTextView : AppCompatTextView {
  private var heightLimit = 0
  private var measureChangeListener: MeasureChangeListener? = null
  var unlimitHeight = false
    set(value) {
      // Only a real change resets maxLines and requests a new measure pass, so setting the same
      // value twice does nothing.
      if (field != value) {
        maxLines = Int.MAX_VALUE
        field = value
        requestLayout()
      }

    }

  constructor(context: Context) : super(context) {
    resetHeightLimit()
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    resetHeightLimit()
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
    context, attrs, defStyleAttr
  ) {
    resetHeightLimit()
  }

  private fun resetHeightLimit() {
    // This dimension resource is the cap until the first measure with a nonzero lineHeight
    // replaces it.
    heightLimit = REVIEW_TEXT_LIMIT_HEIGHT.toInt()
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    var heightMeasureSpec = heightMeasureSpec
    val height = MeasureSpec.getSize(heightMeasureSpec)
    if (lineHeight != 0) {
      heightLimit = lineHeight * 2
    }
    if (!unlimitHeight) {
      // With lineHeight 40 the cap is 80. AT_MOST 200 becomes AT_MOST 80, UNSPECIFIED becomes
      // AT_MOST 80, and EXACTLY 50 stays EXACTLY 50.
      when (MeasureSpec.getMode(heightMeasureSpec)) {
        MeasureSpec.AT_MOST -> {
          heightMeasureSpec =
            MeasureSpec.makeMeasureSpec(heightLimit.coerceAtMost(height), MeasureSpec.AT_MOST)
        }

        MeasureSpec.UNSPECIFIED -> {
          heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightLimit, MeasureSpec.AT_MOST)
        }

        MeasureSpec.EXACTLY -> {
          heightMeasureSpec =
            MeasureSpec.makeMeasureSpec(height.coerceAtMost(heightLimit), MeasureSpec.EXACTLY)
        }
      }
    }

    // lineCount comes from the previous layout, because super.onMeasure has not run yet. Three
    // lines of 40 give 120, which reaches an 80 cap and reports true.
    measureChangeListener?.onMeasureChanged(lineCount * lineHeight >= heightLimit && !unlimitHeight)

    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
  }

  fun setOnMeasureChangeListener(measureChangeListener: MeasureChangeListener?) {
    this.measureChangeListener = measureChangeListener
  }

  interface MeasureChangeListener {
    fun onMeasureChanged(exceedsLimit: Boolean)
  }

  companion object {
    val REVIEW_TEXT_LIMIT_HEIGHT = getDimen(R.dimen.review_text_limit_height)
  }
}
