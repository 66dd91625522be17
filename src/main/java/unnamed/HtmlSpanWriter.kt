package unnamed

import android.text.Html
import android.text.Spanned

/**
 * The HTML a comment is sent as, written from the editor's spans.
 */
object HtmlSpanWriter {
    @JvmStatic
    fun toHtml(text: Spanned, option: Int): String = Html.toHtml(text, option)
}
