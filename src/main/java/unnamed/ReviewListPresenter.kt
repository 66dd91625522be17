/*
 * Declares a presenter for a review list that also takes on the contracts of three base
 * presenters: base book, tap-to-retry and e-ink view pager. It adds showing and hiding reviews,
 * paging with loading state, retry, cache clearing and swipe control. Two default methods forward
 * to renderChapter and refreshView.
 */
package unnamed

import com.belroto.meb.myshelf.presenter.IBaseMyBookPresenter
import com.belroto.meb.notification.TapToRetryPresenter
import com.belroto.meb.view.eink.IEinkViewPagerPresenter

interface ReviewListPresenter :
    IBaseMyBookPresenter,
    TapToRetryPresenter,
    IEinkViewPagerPresenter
{
    fun showReview(bookPackItem: MyCloudBookPackItem)
    fun hideReview(bookPackItem: MyCloudBookPackItem)
    fun showReviewList(item: MyCloudBackItem)
    fun showCommentList(bookItem: MyCloudBookItem?)
    fun renderChapter(contentView: WifiConnectingView?)
    fun refreshView()
    fun updateComment(bookItem: MyCloudBookItem?)
    fun handleLink(coverImage: CoverImage?): Boolean
    fun removeReview(bookPackItem: MyCloudBookPackItem?)
    fun onDestroy()
    fun loadNextPage()
    fun isLoading(): Boolean
    fun hideLoading()

    fun retry()
    fun clearCache()
    fun setSwipeEnabled(enable: Boolean)
    // The my cloud page's names: the view it drives, and its manage button.
    fun attachView(view: WifiConnectingView?) = renderChapter(view)
    // An implementation that overrides refreshView also changes what this button does, since the
    // default body only forwards.
    fun onManageButtonClicked() = refreshView()
}
