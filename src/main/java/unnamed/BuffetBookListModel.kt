/*
 * Puts an unsubscribe banner at the head of a store tab's item list and forwards book rows and
 * banner updates to StoreTabViewModel.
 */
package unnamed

import com.belroto.meb.store.mainstore.buffet.IBuffetPresenter

class BuffetBookListModel(
    presenter: IBuffetPresenter,
    private val hasExpiry: Boolean,
    storeItemInitialDataModel: List<StoreSection>
) : StoreTabViewModel(presenter = presenter, storeItemInitialDataModel = storeItemInitialDataModel) {

    /**
     * Built once, with hasExpiry as its starting expanded state; updateExpireInfo rebinds this
     * same instance, so the banner already in the list receives the new values.
     */
    private val headerItem = BannerUnsubscribeItem(
        expanded = hasExpiry
    )

    override fun addItemsToAdapter() {
        // Added before the super call so the banner comes ahead of the items the base class adds.
        item.add(headerItem)
        super.addItemsToAdapter()
    }

    fun showBookType(bookType: BookType) {
        addBookTypeItem(bookType)
    }

    fun setItems(
        items: List<Book2>,
        isEnabled: Boolean = false,
        isPreview: Boolean,
        bookType: BookType
    ) {
        updateItemList(
            bookType,
            items,
            isPreview,
            isEnabled
        )
    }

    fun updateExpireInfo(
        hasExpiry: Boolean,
        expireDateLable: String,
        expanseDisplaySize: Int,
        currentName:String,
        isExpand: Boolean
    ) {
        headerItem.bind(
            hasExpiry,
            expireDateLable,
            expanseDisplaySize,
            currentName,
            isExpand
        )
        // Called after bind so the refresh sees the banner's new values.
        notifyData()
    }
}
