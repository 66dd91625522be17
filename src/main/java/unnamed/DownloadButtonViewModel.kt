package unnamed

/** The download button of a book's row on the shelf. */
interface DownloadButtonViewModel {
    fun bookId(): Int
}
