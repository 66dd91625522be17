/*
 * View model that holds a store tab's presenter, list view model and tab data; each one stays null
 * until it is assigned.
 */
package unnamed

import com.belroto.meb.store.mainstore.presenter.INewStoreTabPresenter
import com.belroto.meb.view.recyclerviewfragment.viewmodel.BaseRecyclerViewFragmentViewModel

class StoreTabDependencies : BaseViewModel() {
    var presenter: INewStoreTabPresenter? = null
    var viewModel: BaseRecyclerViewFragmentViewModel? = null
    var tabData: StoreTabViewModel? = null
}
