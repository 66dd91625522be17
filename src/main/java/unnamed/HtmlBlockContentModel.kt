/*
 * One parsed HTML block: its tag, changeable text content, optional SAX attributes and a content
 * token type.
 */
package unnamed

import org.xml.sax.Attributes

data class HtmlBlockContentModel(
    val tag:String,
    var content:String,
    val attributes: Attributes?,
    val type: ContentTokenType
)
