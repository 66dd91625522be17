/*
 * Footnote record with defaults; every field except contentIndex can be reassigned.
 */
package unnamed

data class HtmlFootnoteModel(
    var type: ItemViewType = ItemViewType.CONTENT_TYPE,
    var id: String = "",
    var href: String = "",
    var content: String = "",
    val contentIndex: Int = 0,
    var footnoteIndex: Int = 0
)
