/*
 * Routes the URI of a VIEW intent to a screen and returns whether it did. The ebook index URI
 * opens the store. A URI with a nonzero parsed book ID opens that book's detail. Any other URI, or
 * a missing one, is not handled, and an unparsed path is also logged as an error. Java callers see
 * this as DeepLinkHandler.handle.
 */
@file:JvmName("DeepLinkHandler")

package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri

@JvmName("handle")
fun Activity.handleDeepLink(intent: Intent): Boolean {
    return when (intent.action) {
        Intent.ACTION_VIEW -> {
            val uri = intent.data
            handleDeepLinkUri(this, uri)
        }
        else -> false
    }
}

fun handleDeepLinkUri(activity: Activity, uri: Uri?): Boolean {
    if (uri == null) return false
    return when {
        EbookUriMatcher.isEbookIndexUri(uri) -> {
            Navigator.navigateToStore(activity)
            true
        }
        else -> {
            val bookId = UriIdParser.parseBookId(uri)
            when {
                // A parsed ID of 0 is treated as unresolvable and falls through to logging.
                bookId != 0 -> {
                    Navigator.navigateToDeepLinkBookDetail(activity, bookId)
                    true
                }
                else -> {
                    val pathNotSupportLog = "DeepLink cannot resolve path: ${uri?.path}"
                    // A new Throwable is only passed to the logger, never thrown, so the caller
                    // still gets false.
                    ErrorLogger.logException(Throwable(pathNotSupportLog))
                    false
                }
            }
        }
    }
}
