package unnamed

/** Told when the update of a book's files has finished. */
interface FileUpdateListener {
    fun onUpdated()
}
