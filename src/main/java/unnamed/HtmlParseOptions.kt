package unnamed

import android.text.Html

/**
 * How comment HTML is read back into the editor: the Html.fromHtml flags.
 */
class HtmlParseOptions(val flags: Int) {
    companion object {
        @JvmStatic
        fun getDefault(): HtmlParseOptions = HtmlParseOptions(Html.FROM_HTML_MODE_LEGACY)
    }
}
