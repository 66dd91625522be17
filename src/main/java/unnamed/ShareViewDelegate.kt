package unnamed

import android.content.Intent
import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference

/**
 * Shares a book and opens links for a detail page: a share goes out through the system's share
 * sheet (the book's name and link as text), a link opens in the external browser. Nothing happens
 * while no page is attached.
 */
class ShareViewDelegate {
    private var fragment: WeakReference<Fragment>? = null

    fun attach(fragment: Fragment) {
        this.fragment = WeakReference(fragment)
    }

    fun shareBook(url: String, bookName: String, bookId: String) {
        val host = fragment?.get() ?: return
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, bookName)
            putExtra(Intent.EXTRA_TEXT, "$bookName $url")
            putExtra("book_id", bookId)
        }
        host.startActivity(Intent.createChooser(intent, bookName))
    }

    fun openLink(url: String) {
        fragment?.get()?.navigateToExternalBrowser(url)
    }
}
