/*
 * Converts between a flat list of books and one where books sharing a nonzero series id, or
 * failing that a nonzero subs id, are grouped into BookPack entries. groupBookToPack builds the
 * packs and their lookup maps, while flatBookPack, singleBook and unwrapPackWithSingleBook take
 * packs back apart into single books.
 */
package unnamed

fun List<Book>.flatBookPack(): MutableList<Book> {
    val result = mutableListOf<Book>()

    for (book in this) {
        val benefitsIds = when (book) {
            is BookPack -> book.sortedBooks
            else -> listOf(book)
        }

        result.addAll(benefitsIds)
    }

    return result
}


fun List<Book>.groupBookToPack(): ShelfContent {

    val seriesPacks = mutableMapOf<Int, BookPack>()
    val subsPacks = mutableMapOf<Int, BookPack>()
    val books = mutableListOf<Book>()

    forEach { book ->
        val referenceId: Int?
        val title: String?
        val bookPacks = when {
            book.seriesId != 0 -> {
				referenceId = book.seriesId
				title = book.seriesName
                seriesPacks
            }
            book.subsId != 0 -> {
				referenceId = book.subsId
				title = book.subsName
                subsPacks
            }
			else -> { 
				referenceId = null
				title = null  
                null
            }
        }
        
        if (referenceId == null || title == null || bookPacks == null) {
            books.add(book)
        } else {
            // Each time, a fresh pack replaces any existing one at the old pack's position, taking
            // the existing books first and this book last: for A(series 5), B(no ids), C(series 5)
            // the list goes [pack{A}], then [pack{A}, B], then [pack{A, C}, B].
            val bookPack = BookPack(
				book.seriesId,
				book.subsId,
				title,
				book.publisherId,
				book.publisherName,
				book.categoryId,
				book.categoryName,
				book.author
            )
            
			val existingPack = bookPacks[referenceId]
			val index = if (existingPack != null) {
                bookPack.addBooks(existingPack.books)
                books.indexOf(existingPack)
                    .apply {
                        books.remove(existingPack)
                    }
					
            } else -1
			

            bookPack.addBook(book)

            if (index >= 0) {
                books.add(index, bookPack)
            } else {
                books.add(bookPack)
            }
            bookPacks[referenceId] = bookPack
        }

    }
	
    // Only the returned list turns one-book packs back into their book and drops hidden packs;
    // both maps keep every pack.
    return ShelfContent(
        seriesPacks,
        subsPacks,
        books
            .map(Book::unwrapPackWithSingleBook)
            .filterNot { book -> book is BookPack && book.isHidden }
    )
}

fun Book.singleBook(): Book? {
    return if (this is BookPack) firstBook else this
}

fun Book.unwrapPackWithSingleBook(): Book {
    if (this is BookPack && books.size == 1) {
		val singleBook = firstBook
		
		if (singleBook != null) {
			return singleBook
		}
    }
    return this
}

/** The books of a list, each pack replaced by its books. */
fun flattenBooks(books: List<Book>): List<Book> = books.flatBookPack()
