package unnamed

/** A book's table of contents as the server sends it: the text kept in mybooks.toc. */
class TableOfContents(val text: String) {
    companion object {
        /** What a caller gets when the table of contents could not be fetched. */
        @JvmField
        val EMPTY_TOC = TableOfContents("")
    }
}
