package unnamed

/**
 * Pack state is taken from the constructor flags, while sample, new and progress come from the
 * first book of the sorted list.
 */
abstract class BookPackItem(
    bookId : Int,
    bookRowId : Int,
    val index : Int,
    val count: Int,
    sortedBookList : List<Book2>,
    title : String,
    pageCount: Int,
    thumbnailPath : String,
    subscribed : Boolean,
    downloaded : Boolean,
    free : Boolean): BaseProgressItemViewModel(bookId,bookRowId,title,pageCount,thumbnailPath, free) {
    val books = sortedBookList

    init {
        //pack state
        stats.subscribed.set(subscribed)
        stats.downloaded.set(downloaded)
        //state of the first book
        sortedBookList.firstOrNull()?.let {book ->
            stats.sample.set(book.isSample)
            stats.newBook.set(book.isNew)
            progress.set(ServiceLocator.myBookManager.measureBookSize(book))
        }
    }


}
