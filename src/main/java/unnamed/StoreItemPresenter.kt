package unnamed

import com.belroto.meb.store.mainstore.adapteritem.StoreRecyclerViewHorizontalWithTitleAdapterItem

/**
 * Presenter of a titled store row (store_horizontal_recyclerview_with_title): the row's title
 * link and its secondary action. Screens whose rows have neither keep the defaults.
 */
interface StoreItemPresenter {
    fun onLinkClicked(item: StoreRecyclerViewHorizontalWithTitleAdapterItem?) {}
    fun onSecondaryClicked(item: StoreRecyclerViewHorizontalWithTitleAdapterItem?) {}
}
