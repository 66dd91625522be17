package unnamed

import com.belroto.meb.epub.span.RawContentHelper

/** The style sheet rich text (reviews, book descriptions) is shown with when it brings none. */
object StyleSheetProvider {
    private val defaultSheet by lazy { RawContentHelper.StyleSheet() }

    @JvmStatic
    fun getDefault(): RawContentHelper.StyleSheet = defaultSheet

    /** The same sheet, as the review list asks for its content settings. */
    @JvmStatic
    fun get(): RawContentHelper.StyleSheet = defaultSheet
}

/** The settings review text is shown with: the default style sheet. */
typealias ContentSettings = StyleSheetProvider
