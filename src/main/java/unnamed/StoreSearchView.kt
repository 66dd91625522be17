/*
 * View contract for store search that a presenter drives to show results, titles, filters,
 * messages and loading.
 */
package unnamed

import com.belroto.meb.search.StoreSearchInitialData

interface StoreSearchView {
    fun showResults(result: ShareData)

    fun showTitle(storeSearchInitialData: BookInfoViewModel)

    fun showCategory(categoryId: Int, categoryName: String)

    fun showMessage(message: String)

    fun showSortOption(sortKey: Int, sortName: String, enablePromo: Boolean)

    fun showPromotion(promoId: Int, promoName: String)

    /**
     * The initial data may be null.
     */
    fun showInitialData(storeSearchInitialData: StoreSearchInitialData?)

    fun showEmptyMessage(emptyMessage: String)

    fun showLoading()
}
