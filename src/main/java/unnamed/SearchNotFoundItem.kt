package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel

/** Item shown on the search result list when no result was found. */
class SearchNotFoundItem: IBaseAdapterItemViewModel {

    /**
     * Layout inflated for this item.
     */
    override fun getLayoutId(): Int {
        return R.layout.recyclerview_item_search_not_found
    }

}
