package unnamed

import com.belroto.meb.epub.span.RawContentHelper

/**
 * Html block with optional style sheet
 */
data class HtmlBlockModel(
        val models: List<HtmlBlockContentModel>,
        val styleSheet: RawContentHelper.StyleSheet?
)
