package unnamed

import android.content.Context

/**
 * The screen of a cached store category page (new, top paid, promotion, series, wish list ...), as
 * its presenter drives it; the list itself is the presenter's book list view model, which the
 * screen binds.
 */
interface StoreCategoryView : BookListView {
    fun showLoading()
    fun showEmptyItem()
    fun showError()
    fun showInternetFail()
    fun showTapToRetry()
    fun hideTapToRetry()
    fun setWishState(isWished: Boolean)
    fun showBookDetail(data: BookDetailArgs)
    fun getContext(): Context?

    /**
     * Runs the action at once for a signed-in user; otherwise asks the user to sign in first.
     */
    fun requireLogin(action: () -> Unit)
}

/** The category screen a presenter is attached to, under the name the presenter contract gives. */
typealias CategoryView = StoreCategoryView
