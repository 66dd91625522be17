/*
 * Checks whether a Uri's path starts with "/ebooks/index.php"; a null Uri or null path is handed
 * to orFalse instead of being matched.
 */
package unnamed

import android.net.Uri

object EbookUriMatcher {
    object PathMatcher {
        fun matches(uri: Uri): Boolean {
            return uri.path?.startsWith("/ebooks/index.php").orFalse()
        }
    }

    fun isEbookIndexUri(uri: Uri?) = uri?.let(PathMatcher::matches).orFalse()
}
