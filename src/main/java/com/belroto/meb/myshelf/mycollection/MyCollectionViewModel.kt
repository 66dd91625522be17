/*
 * Drives the collection list screen. It fetches collections from a sync repository once, wraps
 * each one as a CollectionItem and publishes the list through collectionItemsLive. Loading waits
 * until markInitialized has run and the screen is visible, and dataRequested stops it from
 * repeating. User actions either edit the published list in place (delete, move, update after a
 * dialog result) or become one-shot events such as editRequest and selectRequest for the view to
 * handle. editMode changes what a collection click means, and paging calls are passed straight to
 * the e-ink pager presenter.
 */
package com.belroto.meb.myshelf.mycollection

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import com.belroto.meb.view.eink.EinkPaginationRecyclerView
import com.belroto.meb.view.eink.ContentType
import com.belroto.meb.view.eink.EinkViewPagerPresenterImpl
import com.belroto.meb.view.eink.IEinkPaginationView
import com.belroto.meb.view.eink.IEinkViewPagerPresenter
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BaseViewModel
import unnamed.BookCollection
import unnamed.CollectionItem
import unnamed.CollectionState
import unnamed.DispatcherProvider
import unnamed.EventLiveData
import unnamed.LiveEvent
import unnamed.PageType
import unnamed.RepositoryFactory
import unnamed.ServiceLocator

class MyCollectionViewModel : BaseViewModel(), IEinkViewPagerPresenter {

    private var mVisible = false
    var initialized = false
    var dataRequested = false

    private val paginator = EinkViewPagerPresenterImpl(ContentType.COLLECTION)

    private val collectionItems = LiveEvent<List<IBaseAdapterItemWithDiffCallback>>()
    val collectionItemsLive: LiveData<List<IBaseAdapterItemWithDiffCallback>> = collectionItems

    val deleteRequest = EventLiveData<CollectionItem>()
    val editRequest = EventLiveData<Int?>()
    val selectRequest = EventLiveData<Int>()
    val addNewEvent = EventLiveData<Boolean?>()
    val allEvent = EventLiveData<Boolean?>()
    val bookshelfEvent = EventLiveData<Boolean>()

    private val repository = RepositoryFactory.createSyncSource()

    val loading = ObservableBoolean(false)
    val editMode = ObservableBoolean(false)

    fun setVisible(q: Boolean) {
        mVisible = q
        refreshIfReady()
    }

    fun refreshAdapterItems() {
        GlobalScope.launch(DispatcherProvider.io()) {
            val collections = repository.execute()
            // Mapping switches to the default dispatcher; the result is posted from the IO
            // coroutine and delivered on the main thread.
            collectionItems.postValue(mapCollectionsToAdapterItems(collections))
        }
    }

    /**
     * Works only on the collection items, so positions count only CollectionItems and any other
     * adapter items are dropped from the republished list. The move is refused if either position
     * is out of range or either side is a system collection. Otherwise the manager swaps the pair
     * and its returned copies replace both slots: with [A, B, C, D], moving 1 to 3 puts
     * result.data.first at index 1 and result.data.second at index 3.
     */
    fun moveCollection(fromPos: Int, toPos: Int): Boolean {
        val collections = (collectionItems.value?.asSequence()
            ?.filter(IsCollectionItemPredicate)
            ?.map(CollectionItemExtractor) ?: emptySequence())
            .toList()
        val a = collections.getOrNull(fromPos) ?: return false
        val b = collections.getOrNull(toPos) ?: return false
        if (a.isSystemCollection() || b.isSystemCollection()) return false
        val result = ServiceLocator.ui.exchangeCollections(a, b)
        val values = collections.toMutableList()
        values.removeAt(fromPos)
        values.add(fromPos, result.data.first)
        values.removeAt(toPos)
        values.add(toPos, result.data.second)
        collectionItems.value = values.map(::toAdapterItem).toList()
        return true
    }

    /**
     * Leaves edit mode if it is active and reports whether it did, so a caller can tell whether
     * the action was used up.
     */
    fun consumeEditMode(): Boolean {
        if (editMode.get()) {
            editMode.set(false)
            return true
        }
        return false
    }

    override fun onCleared() {
        super.onCleared()
    }


    ///// button clicks

    fun onClickAddNewCollection() {
        // A null id asks for the dialog without an existing collection, which the create dialog
        // treats as creating a new one.
        editRequest.value = null
    }

    /**
     * The all-books and latest-read entries are ignored in edit mode; otherwise they raise
     * addNewEvent and allEvent. Any other collection is opened for editing by id in edit mode, or
     * selected by id outside it.
     */
    fun onClickCollection(item: CollectionItem) {
        val inEditMode = editMode.get()
        if (item.isAllBooks) {
            if (inEditMode) return
            addNewEvent.value = null
            return
        }
        if (item.isLatestRead) {
            if (inEditMode) return
            allEvent.value = null
            return
        }
        if (inEditMode) {
            editRequest.value = item.collection.id
        } else selectRequest.value = item.collection.id
    }

    /**
     * Deletes through the manager, then removes the first item with the same id from the current
     * list; if none matches, the unchanged list is still re-emitted.
     */
    fun onClickConfirmDeleteCollection(item: CollectionItem) {
        ServiceLocator.ui.deleteCollection(item.collection)
        val values = collectionItems.value?.toMutableList() ?: mutableListOf()
        val index = values.indexOfFirst { it is CollectionItem && it.collection.id == item.collection.id }
        if (index != -1) {
            values.removeAt(index)
        }
        collectionItems.value = values
    }

    fun onClickDeleteCollection(item: CollectionItem) {
        deleteRequest.value = item
    }

    fun onClickEdit() {
        editMode.set(true)
    }

    fun onClickFinishEdit() {
        editMode.set(false)
    }

    // Loads the collections only once, after initialization and while visible.
    fun refreshIfReady() {
        // dataRequested is set when the load is launched, not when it finishes, so later
        // visibility changes never start a second load.
        if (dataRequested) return
        if (initialized && mVisible) {
            refreshAdapterItems()
            dataRequested = true
        }
    }

    private suspend fun mapCollectionsToAdapterItems(collections: List<BookCollection>): List<CollectionItem> {
        return withContext(DispatcherProvider.default()) {
            collections.map(::toAdapterItem)
        }
    }

    fun toAdapterItem(item: BookCollection) = CollectionItem(item)

    /**
     * Unlike setVisible, this also opens the initialized gate, so the first load can start here
     * when q is true.
     */
    fun markInitialized(q: Boolean) {
        initialized = true
        mVisible = q
        refreshIfReady()
    }

    /**
     * Only a RefreshingState changes the list, replacing the item with the same id in place so its
     * position is kept; any other state re-emits the current list as it is.
     */
    fun onCollectionResult(result: CollectionState) {
        val values = collectionItems.value?.toMutableList() ?: mutableListOf()
        if (result is CollectionState.RefreshingState) {
            val index = values.indexOfFirst { it is CollectionItem && it.collection.id == result.collection.id }
            if (index != -1) {
                values.removeAt(index)
                values.add(index, toAdapterItem(result.collection))
            }
        }
        collectionItems.value = values
    }

    override fun onClickNextPage(viewPagination: EinkPaginationRecyclerView) {
        paginator.onClickNextPage(viewPagination)
    }

    override fun onClickPrevPage(viewPagination: EinkPaginationRecyclerView) {
        paginator.onClickPrevPage(viewPagination)
    }

    override fun onSubscribeBus() {
        paginator.onSubscribeBus()
    }

    override fun onUnsubscribeBus() {
        paginator.onUnsubscribeBus()
    }

    override fun setEinkPaginationView(view: IEinkPaginationView?) {
        paginator.setEinkPaginationView(view)
    }

    override fun setTypeId(typeId: Int) {
        paginator.setTypeId(typeId)
    }

    /**
     * The cast is unchecked; it is used only after IsCollectionItemPredicate has filtered the
     * sequence.
     */
    private object CollectionItemExtractor : (Any?) -> BookCollection {
        override fun invoke(it: Any?): BookCollection {
            return (it as CollectionItem).collection
        }
    }

    private object IsCollectionItemPredicate : (Any?) -> Boolean {
        override fun invoke(p1: Any?): Boolean {
            return p1 is CollectionItem
        }
    }
}
