package unnamed

/**
 * The file format a book is read in.
 */
sealed class BookFormat

object EpubFormat : BookFormat()

object PdfFormat : BookFormat()

object AudioFormat : BookFormat()
