package unnamed

/** Sorts the shelf's books with [comparator]; the list itself is left as it is. */
fun sortList(books: List<Book2>, comparator: Comparator<Book2>): List<Book2> = books.sortedWith(comparator)

private fun text(value: String?): String = value.orEmpty()

/** Newest purchase first (buy dates are "yyyy-MM-dd HH:mm:ss" text and sort as text). */
class DateComparator : Comparator<Book2> {
    override fun compare(first: Book2, second: Book2): Int = text(second.buyDate).compareTo(text(first.buyDate))
}

/** By publisher name, A to Z. */
class PublisherComparator : Comparator<Book2> {
    override fun compare(first: Book2, second: Book2): Int = text(first.publisherName).compareTo(text(second.publisherName), true)
}

/** By title, A to Z. */
class NameComparator : Comparator<Book2> {
    override fun compare(first: Book2, second: Book2): Int = text(first.bookName).compareTo(text(second.bookName), true)
}

/** By author, A to Z. */
class AuthorComparator : Comparator<Book2> {
    override fun compare(first: Book2, second: Book2): Int = text(first.author).compareTo(text(second.author), true)
}

/** By category name, A to Z. */
class CategoryComparator : Comparator<Book2> {
    override fun compare(first: Book2, second: Book2): Int = text(first.categoryName).compareTo(text(second.categoryName), true)
}

/** Most recently opened first; books never opened come last, newest purchase first among them. */
class ProgressComparator : Comparator<Book2> {
    override fun compare(first: Book2, second: Book2): Int {
        val byOpened = text(second.usingLastOpenDate).compareTo(text(first.usingLastOpenDate))
        return if (byOpened != 0) byOpened else DateComparator().compare(first, second)
    }
}

/** The issues of a series by issue number, in the order chosen. */
open class SeriesComparator(private val order: CommentSortOption) : Comparator<Book2> {
    override fun compare(first: Book2, second: Book2): Int {
        val ascending = first.seriesIssueId.compareTo(second.seriesIssueId)
        return if (order == CommentSortOption.ASCENDING) ascending else -ascending
    }
}

/** The issues of a series (the series sort setting) by issue number, in the order chosen. */
class SeriesSortComparator(order: CommentSortOption) : SeriesComparator(order)

/** The issues of a series on its detail page: by issue number, first issue first. */
class SeriesIssueComparator : SeriesComparator(CommentSortOption.ASCENDING)
