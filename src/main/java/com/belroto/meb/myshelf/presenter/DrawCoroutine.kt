/*
 * Builds the list of books the shelf shows from the view model's search query, load state, filter
 * and sort item, then passes it to the header drawing and to the book service. run reads the view
 * model state once, works out the collection map, progress percent and default title, and filters
 * the presenter's books. It then decides whether to group them into packs, and grouping stores the
 * series and magazine pack maps on the presenter. When the packed path yields no list, it first
 * runs LoadCollectionCoroutine on the shared dispatcher and reads the sort item again.
 */
package com.belroto.meb.myshelf.presenter

import com.belroto.meb.myshelf.presenter.DrawHeaderCoroutine
import com.belroto.meb.myshelf.presenter.LoadCollectionCoroutine
import kotlin.jvm.internal.Ref
import unnamed.Book2
import unnamed.BookCollection
import unnamed.CoroutineLauncher
import unnamed.DispatcherHolder
import unnamed.LoadState
import unnamed.ModeSetting
import unnamed.ServiceFactory
import unnamed.ShelfViewModel
import unnamed.ValueProducer
import unnamed.TypedItem
import unnamed.filterBooks
import unnamed.groupBooksToPack
import unnamed.lD
import kotlinx.coroutines.withContext

class DrawCoroutine(private val myPresenter: MyShelfFragmentPresenter, val viewModel: ShelfViewModel, val isDrawFlag: Boolean, val action: ValueProducer) {

    suspend fun run() {
        var collectionMap: Map<String, Int>? = null
        var currentPercent: Int? = null
        var collectionTitle: String? = null
        val cellBadgeId = viewModel.searchQuery.value
        val loadState = viewModel.loadState.value

        // The collection map is only kept without a search query, or while loading is in progress
        if (if (loadState == null) {
                collectionMap = myPresenter.callBuildCollectionMap()
                !cellBadgeId.isNullOrEmpty()
            } else if (loadState is LoadState.Progress) {
                collectionMap = myPresenter.callBuildCollectionMap()
                false
            } else {
                false
            }) {
            collectionMap = null
        }
        // The percent and the default title are only set when there is no search query and some
        // load state exists.
        if (loadState != null && cellBadgeId.isNullOrEmpty()) {
            if (loadState is LoadState.Progress) {
                currentPercent = loadState.percent
            }
            if (loadState is LoadState.Idle) {
                collectionTitle = BookCollection.getDefaultTitle()
            }
        }

        var modeFilterId: ModeSetting? = viewModel.filterItem.value
        // A search query overrides the mode filter, so a search matches across all modes.
        if (!cellBadgeId.isNullOrEmpty()) {
            modeFilterId = null
        }
        val sortMode = myPresenter.settingManager.sortBy
        // The holder is handed to DrawHeaderCoroutine, so a sort item read again after the reload
        // below is also what the header sees.
        val sortItem = Ref.ObjectRef<TypedItem?>()
        sortItem.element  = viewModel.sortModeItem.value
        val bookList = myPresenter.myBookManager.books
        val filteredList = filterBooks(
            bookList,
            collectionTitle,
            currentPercent,
            collectionMap,
            cellBadgeId,
            modeFilterId,
            sortMode,
            sortItem.element?.type
        )
        var packedBookList: List<Book2>? = null
        var displayList: List<Book2>? = null
        // Packing is off during a search; with no mode filter it is on. Otherwise the mode's
        // ordinal is looked up in a table: entries 1 to 6 keep packing, entries 7 to 12 turn it
        // off, and any other entry throws.
        val shouldShowPack = if (cellBadgeId.isNullOrEmpty()) {
            val filterModeId = modeFilterId?.filterMode
            if (filterModeId == null) {
                true
            } else {

                when (lD.`$SwitchMap$unnamed$EC`[filterModeId.ordinal]) {
                    1, 2, 3, 4, 5, 6 ->true
                    7, 8, 9, 10, 11, 12 ->false
                    else -> throw NoWhenBranchMatchedException()
                }

            }
        } else {
            false
        }

        if (!shouldShowPack) {
            displayList = filteredList
        } else {
            // The pack maps are stored on the presenter before callBuildBookList runs, which may
            // read them.
            val packResult = groupBooksToPack(filteredList)
            myPresenter.setFirstPackMap(packResult.seriesPackMap)
            myPresenter.setSecondPackMap(packResult.magazinePackMap)
            packedBookList = packResult.bookList
            displayList = sortItem.element?.let { myPresenter.callBuildBookList(it, sortMode) }
            // A null or empty result triggers a collection load on the dispatcher, suspending
            // until it finishes; displayList itself is not rebuilt here.
            if (displayList == null || displayList.isEmpty()) {
                val dispatcher = DispatcherHolder.instance.dispatcher
                withContext(dispatcher,  { LoadCollectionCoroutine(this@DrawCoroutine).invoke() } )
                sortItem.element = viewModel.sortModeItem.value
            }
        }
        // Only a null list falls back to the packed books; an empty list is kept as it is.
        if (displayList == null) {
            displayList = packedBookList
        }
        // The header coroutine gets the same display list, filter and load state used here;
        // updateBooks is then called with that list, which may be null.
        CoroutineLauncher.launch(DispatcherHolder.instance, null, DrawHeaderCoroutine(this, modeFilterId, displayList, cellBadgeId, currentPercent, collectionTitle, sortItem, loadState, collectionMap,filteredList), 1, null)
        ServiceFactory.createMe().updateBooks(displayList)
    }
}
