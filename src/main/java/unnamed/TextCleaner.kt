package unnamed

import androidx.core.text.HtmlCompat

/** Turns the HTML of a book's description or synopsis into plain text (tags dropped, entities decoded). */
object TextCleaner {
    @JvmStatic
    fun clean(text: String?): String? =
        text?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim() }
}
