package unnamed

import com.belroto.meb.epub.span.RawContentHelper

/** The style sheet rich text (reviews, book descriptions) is shown with when it brings none. */
object StyleSheetProvider {
    private val defaultSheet by lazy { RawContentHelper.StyleSheet() }

    @JvmStatic
    fun getDefault(): RawContentHelper.StyleSheet = defaultSheet
}
