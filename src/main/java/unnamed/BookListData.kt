/*
 * Holds one page of books, with the total book count and page size.
 */
package unnamed

class BookListData(val bookCount: Int,
                   val pageSize: Int,
                   val bookList: List<Book2>)
