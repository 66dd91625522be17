/*
 * Pairs a list of HTML block models with footnote models keyed by string.
 */
package unnamed

data class HtmlModel(
    var htmlBlockModel: List<HtmlBlockModel>,
    var footnoteMap: HashMap<String, HtmlFootnoteModel>
)
