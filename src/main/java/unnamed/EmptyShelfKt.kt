/*
 * Builds the empty-shelf message from two string resources and colors the second part with the
 * theme's link color.
 */
package unnamed

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import com.belroto.meb.R

fun getEmptyShelfText(): CharSequence = buildEmptyShelfText()
fun buildEmptyShelfText(): CharSequence {
    val firstPart = R.string.empty_shelf_description_first.string
    val secondPart = R.string.empty_shelf_description_second.string
    val fullString = SpannableString(firstPart + secondPart)

    // The span runs from the end of the first part to the end of the text. With parts of 10 and 5
    // characters, that is characters 10 to 15. Text inserted at either edge is not colored.
    fullString.setSpan(
        ForegroundColorSpan(R.attr.app_theme_link_color.safeInt),
        firstPart.length,
        firstPart.length + secondPart.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    return fullString
}
