package unnamed

import com.belroto.meb.dataaccess.webservice.books.TocChapter

/** Turns a book's chapters into table-of-contents rows, keeping the server's order. */
object ToCItemMapper {
    fun mapToToCItems(chapters: List<TocChapter>): List<ToCItem> = chapters.map { ToCItem(it.order, it.text, it.name) }
}
