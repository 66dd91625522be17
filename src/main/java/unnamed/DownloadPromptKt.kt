package unnamed

import androidx.fragment.app.Fragment

/**
 * After a purchase: opens the download list, where the new book's download shows.
 */
fun Fragment.openDownloadPrompt() {
    navigateToDownloadListPage()
}
