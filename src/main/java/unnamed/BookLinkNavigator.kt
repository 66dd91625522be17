/*
 * Implements ShelfNavigator by passing book and link requests to ShareHelper with the held
 * fragment; both calls do nothing while the fragment is null.
 */
package unnamed

import androidx.fragment.app.Fragment

class BookLinkNavigator : ShelfNavigator {
    @JvmField
    var fragment: Fragment? = null

    fun setFragment(fragment: Fragment?) {
        this.fragment = fragment
    }

    override fun navigate(url: String, bookName: String, bookId: String) {
        fragment?.let { ShareHelper.shareBook(it, url, bookName, bookId) }
    }

    override fun openLink(url: String) {
        fragment?.let { ShareHelper.shareLink(it, url) }
    }
}
