package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment

/** Shares a book's page (to Facebook) and opens share links (LINE, Twitter) in the app that handles them. */
object ShareHelper {

    /** Shares the book page [url] of [bookName] ([bookId]) on Facebook. */
    fun share(activity: Activity, url: String, bookName: String, bookId: String) {
        Navigator.navigateToShareFaceBook(activity, url, bookName, bookId.toIntOrNull() ?: 0)
    }

    fun shareBook(fragment: Fragment, url: String, bookName: String, bookId: String) {
        fragment.activity?.let { share(it, url, bookName, bookId) }
    }

    /** Opens [url] in the app registered for it; nothing happens when there is none. */
    fun openLink(activity: Activity, url: String) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            GlobalState.logDebug("ShareHelper no app for $url")
        }
    }

    fun shareLink(fragment: Fragment, url: String) {
        fragment.activity?.let { openLink(it, url) }
    }
}
