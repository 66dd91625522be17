package unnamed

import android.content.Context
import android.text.Html
import android.text.Spanned
import android.widget.EditText

/**
 * Reads a comment's HTML back into styled text for the editor.
 */
class HtmlSpanParser(
    private val context: Context?,
    private val editText: EditText,
    private val options: HtmlParseOptions,
    private val html: String
) {
    fun parse(): Spanned = Html.fromHtml(html, options.flags)
}
