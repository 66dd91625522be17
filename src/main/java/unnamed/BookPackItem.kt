/*
 * Builds a list item for a book pack: the subscribed and downloaded flags come straight from the
 * constructor, while the sample, new and progress values copy the first book of the sorted list,
 * and an empty list leaves those three unset.
 */
package unnamed

abstract class BookPackItem(
    bookId : Int,
    bookRowId : Int,
    val index : Int,
    val count: Int,
    sortedBookList : List<Book2>,
    title : String?,
    pageCount: Int,
    thumbnailPath : String?,
    subscribed : Boolean,
    downloaded : Boolean,
    free : Boolean): BaseProgressItemViewModel(bookId,bookRowId,title,pageCount,thumbnailPath, free) {
    val books = sortedBookList

    init {
        //pack state
        flags.subscribed.set(subscribed)
        flags.downloaded.set(downloaded)
        //state of the first book
        sortedBookList.firstOrNull()?.let {book ->
            flags.sample.set(book.isSample)
            flags.newFlag.set(book.isNew)
            progress.set(ServiceLocator.myBookManager.measureBookSize(book))
        }
    }


}
