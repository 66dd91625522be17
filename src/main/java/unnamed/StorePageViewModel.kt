/*
 * Holds the store page's adapter rows for AdapterListState. The list starts with a single loading
 * row. The loading, empty and retry cells that the base class asks for map to fixed LoadMoreItem,
 * SearchNotFoundItem and TapToRetryItemViewModel instances. The reset methods put the list back to
 * that lone loading row, and promotion quota data can later be copied onto matching book rows.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.dataaccess.webservice.store.model.UserCheckPromotionAPIData
import com.belroto.meb.view.viewmodel.ContentNotFoundType
import com.belroto.meb.view.viewmodel.ContentNotFoundViewModel
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel

class StorePageViewModel : AdapterListState() {
    private val items = mutableListOf<IBaseAdapterItemViewModel>()
    private val contentNotFound = ContentNotFoundViewModel(
            StringResources.getString(R.string.empty_store_title_all),
            StringResources.getString(R.string.empty_store_description_all),
            ContentNotFoundType.Store
    )

    fun getContentNotFoundViewModel(): ContentNotFoundViewModel = contentNotFound
    override val item: MutableList<IBaseAdapterItemViewModel> get() = items

    override val loadingCell: IBaseAdapterItemViewModel get() = headerCell
    override val emptyItemCell: IBaseAdapterItemViewModel get() = notFoundCell
    override val tapToRetryCell: IBaseAdapterItemViewModel get() = footerCell


    /**
     * The same instance is re-added on every reset, so its selected flag, set through setLoading,
     * survives initItem and resetToLoading.
     */
    var loadingItem: StoreSearchTagInputItem = StoreSearchTagInputItem()
    val headerCell: IBaseAdapterItemViewModel = LoadMoreItem()
    val notFoundCell: IBaseAdapterItemViewModel = SearchNotFoundItem()
    val footerCell: IBaseAdapterItemViewModel = TapToRetryItemViewModel()

    init {
        items.add(loadingItem)
    }

    /**
     * Unlike resetToLoading, this also clears the retry and empty flags, but it does not call
     * updateLoadingCell.
     */
    override fun initItem() {
        items.clear()
        items.add(loadingItem)
        isTapToRetry.set(false)
        isEmptyItem.set(false)
    }

    fun resetToLoading() {
        items.clear()
        items.add(loadingItem)
        updateLoadingCell()
    }

    fun setLoading(isLoading: Boolean) {
        loadingItem.selected.set(isLoading)
    }


    /**
     * Only rows that are both PromotionQuotaItem and BookListItem, with a bookId present in
     * mapData, are changed; all other rows are left as they are.
     */
    fun applyPromotionData(mapData: HashMap<Int, UserCheckPromotionAPIData.PromotionListByBookId>) {
        items.forEach {
            if (it is PromotionQuotaItem) {
                (it as? BookListItem)?.let { bookItem ->
                    mapData[bookItem.bookId]?.let { promoData ->
                        it.lineSpacing = StringResources.toIntSafe(promoData.quotaMaxOrderSuccess)
                        it.pageIndex = StringResources.toIntSafe(promoData.quotaUsedOrderSuccess)
                        it.brightnessValue = StringResources.toDoubleSafe(promoData.promotionPriceBaht)
                    }
                }
            }
        }
    }
}
