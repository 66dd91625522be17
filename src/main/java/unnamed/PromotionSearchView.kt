/*
 * Defines the screen side of a promotion search: progress, title, category groups, list refresh,
 * footer, detail navigation, errors, promotions keyed by integer, and the tag selector and empty
 * states. It extends BookListView and re-declares that interface's dismissDialog.
 */
package unnamed

import android.view.View

import com.belroto.meb.dataaccess.webservice.store.model.UserCheckPromotionAPIData
import com.belroto.meb.search.categorygroups.AdvanceSearchCategoryGroupsInitialData

import java.util.HashMap

interface PromotionSearchView : BookListView {
    fun showProgress()
    fun showTitle(titleId: Int)
    fun showCategoryGroups(initData: AdvanceSearchCategoryGroupsInitialData)
    fun hideProgress()
    fun refreshList()
    override fun dismissDialog()
    fun setRefreshEnabled(enabled: Boolean)
    fun showFooter(view: View?)
    fun showDetail(bookId: BookDetailArgs)
    fun showErrorMessage()
    fun showPromotions(promotions: HashMap<Int, UserCheckPromotionAPIData.PromotionListByBookId>?)
    fun showTagSelector()
    fun showEmptyItem()
    fun hideTagSelector()
    fun hideEmptyView()
    fun getPresenter(): StorePageViewModel?
    // The presenter's names for the tag-limit alert and the invalid-tag alert.
    fun showTagLimitReached() = refreshList()
    fun clearSearchTags() = hideProgress()
}
