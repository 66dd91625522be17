/*
 * Extracts a numeric book id from a link Uri, trying path prefixes first and then the query
 * parser, and returns 0 when neither yields an id. PathParser handles paths that start with an
 * ebook or book-details prefix. QueryParser handles a book-details marker anywhere in the path, or
 * a book.php path with a book_id query value. Parse failures are logged in QueryParser and
 * silently ignored in PathParser.
 */
package unnamed

import android.net.Uri
import android.net.UrlQuerySanitizer

object UriIdParser {

    /**
     * Example: /BookDetails_123 gives 123 from the path, while /x/book.php?book_id=7 gets null
     * from the path parser and then 7 from the query.
     */
    fun parseBookId(uri: Uri): Int {
        val bookIDFromPath = PathParser.parsePathBookId(uri)

        return bookIDFromPath ?: QueryParser.parseBookId(uri) ?: 0
    }

    object PathParser {

        fun parsePathBookId(uri: Uri): Int? {
            return uri.path?.let { path ->
                when {
                    // An ebook prefix always produces a non-null result, so the query parser is
                    // never reached for these paths even when the id is 0. A book-details id of 0
                    // goes on to the query parser, which reads the leading digits.
                    path.startsWith("/ebook-") -> parseEbookId(path)
                    path.startsWith("/BookDetails_") -> parseBookDetailsId(path).takeIf { it != 0 }
                    else -> null
                }
            }
        }

        /**
         * Splits on hyphens and reads the second piece as a whole number: /ebook-42 and
         * /ebook-42-extra both give 42, and /ebook-abc gives 0 because the parse error is
         * swallowed.
         */
        fun parseEbookId(path: String): Int {
            var id = 0
            path.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().let {
                try {
                    // A path of just "/ebook-" leaves one element after trailing empties are
                    // dropped, so the missing second part leaves 0.
                    id = it.getOrNull(1)?.toInt() ?: 0
                } catch (e: NumberFormatException) {
                }
            }

            return id
        }

        /**
         * Uses the same approach with underscores: /BookDetails_55 gives 55, while
         * /BookDetails_55abc fails the whole-number parse and yields 0.
         */
        fun parseBookDetailsId(path: String): Int {
            var id = 0
            path.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().let {
                try {
                    id = it.getOrNull(1)?.toInt() ?: 0
                } catch (e: NumberFormatException) {
                }
            }

            return id
        }
    }

    object QueryParser {

        /**
         * The book-details marker is checked before book.php, so a path containing both takes its
         * id from the path digits and never from the query.
         */
        fun parseBookId(uri: Uri): Int? {
            return uri.path?.let {
                if (it.contains("BookDetails_")) {
                    parseBookDetailsPath(it)
                } else if (it.contains("book.php")) {
                    parseQueryBookId(uri)
                } else {
                    null
                }
            }
        }

        fun parseQueryBookId(uri: Uri): Int? {
            // A missing book_id returns null without logging, while a non-numeric value is logged
            // and also returns null.
            val value = UrlQuerySanitizer(uri.toString()).getValue("book_id") ?: return null
            return try {
                value.toInt()
            } catch (e: NumberFormatException) {
                ErrorLogger.logError("Book detail param parse error from path: ${uri.path}", e)
                null
            }
        }

        fun parseBookDetailsPath(path: String): Int? {
            val prefix = "BookDetails_"
            // An absent prefix gives -1 + 12 = 11, which fails the check below. The check also
            // rejects a prefix at index 0 and a prefix with nothing after it; a Uri path's leading
            // slash puts the prefix past index 0.
            val startIndex = path.indexOf(prefix) + prefix.length
            if (startIndex > prefix.length && startIndex < path.length) {
                var endIndex = startIndex
                // Only the leading run of digits is taken, so BookDetails_55abc gives 55; a digit
                // run too long for Int throws, is logged, and gives null.
                while (endIndex < path.length && path[endIndex].isDigit()) {
                    endIndex++
                }
                if (endIndex > startIndex) {
                    val bookId = path.substring(startIndex, endIndex)
                    try {
                        return bookId.toInt()
                    } catch (e: NumberFormatException) {
                        ErrorLogger.logError("Book detail param parse error from path: $path", e)
                    }
                }
            }

            return null
        }
    }

}
