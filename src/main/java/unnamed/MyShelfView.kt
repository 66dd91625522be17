/*
 * Contract a shelf screen fulfils so its presenter can check login, show or clear news feed items,
 * set titles, report messages and errors, and trigger refresh or scrolling.
 */
package unnamed

import android.content.Context
import com.belroto.meb.newfeed.model.NewsFeedAdapterItem

interface MyShelfView : ActionCallback {

    fun isLoggedIn(): Boolean

    fun checkLogin(callback: (Boolean) -> Unit)

    override fun setListener(onActionListener: ActionEvents.OnActionListener)

    override fun showMessage(message: String)

    fun setTitle(title: String)

    fun showNewsFeed(newsFeedList: List<NewsFeedAdapterItem>, showLoadMore: Boolean)
    fun hideProgress()
    /**
     * All three options default to true, so a bare call resets the scroll, shows progress and
     * downloads.
     */
    fun requestMyShelfRefresh(resetScroll: Boolean = true, showProgress: Boolean = true, downloadBook: Boolean = true)

    fun clearItems()

    fun getAdapter(): NewsFeedAdapter

    fun getPresenter(): FilterViewModel

    fun refresh()

    fun setSubtitle(text: String)

    override fun getContext(): Context

    fun hideEmptyView()

    fun openPlayStore()

    override fun recreate()

    fun showErrorMessage(message: String)

    fun scrollToTop()

}
