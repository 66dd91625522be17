package unnamed

import android.content.Context

/**
 * The book downloads as the store's buy flow reaches them: a running download is looked up by the
 * book id (as text) so it can be stopped before the book's files are removed. Downloads run only in
 * the app's main process, which carries the package name.
 */
object DownloadManager {

    @JvmStatic fun getMainProcessName(context: Context): String = context.packageName

    @JvmStatic fun getTask(bookId: String): Player? =
        bookId.toIntOrNull()?.let { ServiceLocator.downloadManager.findTask(it) }
}
