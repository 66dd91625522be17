/*
 * Drives a tag-based book search screen: tag picking, paged results, the promotion check and
 * purchases. The tag picker holds up to five selected tags, a cached list of every tag with its
 * default subset, and the suggestions currently on offer. Selecting or deselecting a tag through
 * addSearchTagItem restarts a paged search through StoreDataSource. Each page of books is appended
 * to items, and the ids of books with order quota left are sent to a promotion check whose result
 * reaches the view on the main thread. A request counter drops responses from superseded searches,
 * and pagingState decides whether another page may be fetched. Purchase callbacks are passed
 * unchanged to a BuyBookPresenter built on the same view.
 */
package com.belroto.meb.search.searchtag.presenter

import com.belroto.meb.dataaccess.webservice.store.MebPromotionAPI
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.belroto.meb.dataaccess.webservice.store.model.UserCheckPromotionAPIData
import com.belroto.meb.dataaccess.webservice.store.model.search.UserSearchBookByGenreTagsFail
import com.belroto.meb.search.StoreSearchInitialData
import com.belroto.meb.search.categorygroups.AdvanceSearchCategoryGroupsInitialData
import com.belroto.meb.store.bookdetail.BookDetailViewPagerInitialData
import com.belroto.meb.store.buybook.BuyBookPresenter
import com.belroto.meb.store.buybook.IBuyBookPresenter
import com.belroto.meb.view.dialog.stamp.PayWithMebCoinViewModel
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import unnamed.Book2
import unnamed.BookCellItem
import unnamed.BookDetailArgs
import unnamed.BookDetailPagerUtils
import unnamed.BookDetailPagerData
import unnamed.BookDetailPagerItem
import unnamed.BookFlexiblePriceViewModel
import unnamed.BuyableBookItem
import unnamed.BookListItem
import unnamed.BookSubscription
import unnamed.BuffetItem
import unnamed.CategoryTabState
import unnamed.ClickInfo
import unnamed.CoroutineDispatchers
import unnamed.CoroutineLauncher
import unnamed.MainThreadScope
import unnamed.PromotionSearchView
import unnamed.SearchPagination
import unnamed.ServiceLocator
import unnamed.SearchTagListener
import unnamed.StoreDataSource
import unnamed.StoreSearchAssignTagViewModel
import unnamed.containsTagId
import unnamed.getSelectedCategoryIdList
import unnamed.mapToStoreBookCellAdapterItems
import unnamed.selectedTagIds
import unnamed.toCategoryGroups
import unnamed.toTagItem
import unnamed.toTagItems

internal class StoreSearchTagPresenterImpl(
    private val view: PromotionSearchView,
    private val initialData: StoreSearchInitialData
) : IStoreSearchTagPresenter, IBuyBookPresenter {

    /**
     * Every purchase-related override at the end of the class delegates here, so buying flows
     * report to the same view.
     */
    private val buyBookPresenter: BuyBookPresenter = BuyBookPresenter(view)

    /**
     * Serves book searches and category groups; tags come from a separate source fetched in
     * loadSearchTags.
     */
    private var searchRepository: StoreDataSource = ServiceLocator.getStoreDataSource()

    /**
     * Tags in the order they were picked; addSearchTagItem caps the list at five, and
     * deleteLastSearchTagItem works on its last entry.
     */
    private var selectedTags = mutableListOf<StoreSearchAssignTagViewModel>()
    /**
     * Filled by the first successful tag fetch and never cleared, so every later loadSearchTags
     * call filters this cache instead of calling the service.
     */
    private val allTags = mutableListOf<ClickInfo>()
    /**
     * Holds the tags with is_default == 1, collected only when the first fetch asked for default
     * tags.
     */
    private val defaultTags = mutableListOf<ClickInfo>()
    /**
     * This same list instance is handed to onSuccess, so a caller that keeps it sees later clear
     * and add calls.
     */
    private var filteredTags = mutableListOf<ClickInfo>()

    /**
     * Stays null until setSearchTagListener is called; every notification uses a safe call, so
     * earlier events reach no one.
     */
    private var listener: SearchTagListener? = null
    /**
     * Replaced through copy, never mutated; pagingState sees a new value only when resetSearch or
     * loadCategoryGroups assigns it.
     */
    private var filterData = AdvanceSearchCategoryGroupsInitialData(
        "tag",
        true,
        initialData.initialAdvanceSearchSelectCategoryGroupId,
        emptyList(),
        emptyList()
    )
    /**
     * pageSize feeds the last-page arithmetic in searchBooks; for example, 170 total results give
     * 170 / 84 + 1 = 3 pages.
     */
    private val pagingState = SearchPagination(
        pageSize = 84,
        filterData = filterData
    )
    /**
     * Book cells gathered across pages; only resetSearch clears them.
     */
    private val items =
        mutableListOf<IBaseAdapterItemWithDiffCallback>()
    /**
     * Set in onClickBookCell and added to the pager index in onIndexChanged.
     */
    override var selectedIndex = 0

    /**
     * True from the start of a request until its matching response arrives; while it is set,
     * unfiltered page loads are refused.
     */
    var isLoadingBooks = false

    /**
     * Each request captures the incremented value, and its callbacks return early if a newer
     * request has started since.
     */
    private var searchRequestId = 0

    /**
     * Filled by appendBooks and cleared only after a successful promotion check.
     */
    private val promotionBookIds: MutableList<Int> = mutableListOf()

    override fun onClickTag(initialDataTag: ClickInfo) {
        addSearchTagItem(initialDataTag.tagId, initialDataTag.name)
    }

    /**
     * Selects the tag, or deselects it when it is already selected, then searches again.
     */
    override fun addSearchTagItem(tagId: Int, tagName: String) {
        // Built in both branches, so the listener gets a view model with the tapped id and name.
        val tagItemViewModel = StoreSearchAssignTagViewModel(tagId, tagName)
        // A tap on a tag that is already selected toggles it off.
        if (selectedTags.containsTagId(tagId)) {
            filteredTags.forEach {
                if (it.tagId == tagId) {
                    it.isSelect.set(false)
                }
            }
            removeSelectedTag(tagId)
            listener?.onBookDeselected(tagItemViewModel)
            // Removing the last remaining tag skips the search, so the previous results stay on
            // screen.
            if (selectedTags.isNotEmpty()) {
                searchBooks(true)
            }
        } else if (selectedTags.size < 5) {
            selectedTags.add(tagItemViewModel)
            // Clears the pending-delete highlight that deleteLastSearchTagItem puts on a tag, so
            // adding a tag cancels a half-finished delete.
            selectedTags.forEach {
                if (it.isSelect.get()) {
                    it.isSelect.set(false)
                }
            }
            filteredTags.forEach {
                if (it.tagId == tagId) {
                    it.isSelect.set(true)
                }
            }
            listener?.onBookSelected(tagItemViewModel)
            // The picked tag leaves the suggestions so it cannot be offered again.
            removeFilteredTag(tagId)
            // Passing true resets paging, so results restart from the first page for the new tag
            // set.
            searchBooks(true)
        } else {
            view.showTagLimitReached()
        }
    }

    /**
     * Check promotions of the loaded books.
     */
    fun checkBookPromotion() {
        // The request runs on CoroutineDispatchers.instance; reading the result, updating the view
        // and clearing the ids happen on the main thread.
        CoroutineLauncher.launch(
            CoroutineDispatchers.instance
        ) {
            // Sends the ids gathered by appendBooks; the failure handler does nothing, so after a
            // failure the ids stay and are sent again with the next page's check.
            MebPromotionAPI.userCheckPromotion(
                promotionBookIds
            ).onSuccess {
                CoroutineLauncher.launch(
                    MainThreadScope.instance
                ) {
                    // Keys the map by book id as Int: entries without a bookId are skipped, and a
                    // later entry with the same id overwrites an earlier one.
                    it.promotion_list_by_book_id?.let { promotionList ->
                        val map = hashMapOf<Int, UserCheckPromotionAPIData.PromotionListByBookId>()
                        promotionList.forEach { item ->
                            item.bookId?.let { bookId ->
                                map[bookId.toInt()] = item
                            }
                        }
                        view.showPromotions(map)
                    }
                    // Clear from promotion list.
                    promotionBookIds.clear()
                }
            }.onFail(NoOpFailureHandler)
        }
    }

    override fun onSearchTagClick(_view: View) {
        view.showFooter(_view)
    }

    override fun setLoading(isLoading: Boolean) {
        buyBookPresenter.setLoading(isLoading)
    }

    override fun logout(isApplyToBookList: Boolean) {
        buyBookPresenter.logout(isApplyToBookList)
    }

    override fun loadSearchTags(
        isFetchingDefaultTags: Boolean,
        pageIndex: Int?,
        searchTag: String?,
        onSuccess: (items: List<ClickInfo>) -> Unit,
        onFailed: (errorCode: Int, errorDescription: String?) -> Unit
    ) {
        // Only the first call reaches the service, so pageIndex matters only then; after that,
        // results come from the allTags cache.
        if (allTags.isEmpty()) {
            ServiceLocator.getTagDataSource().searchGenreTags(
                pageIndex,
                null,
                searchTag,
                null,
                null,
                "all",
                null,
                null,
                {
                    // The suggestions are rebuilt from scratch inside the success callback.
                    filteredTags.clear()

                    val newItems = mutableListOf<ClickInfo>()
                    newItems.addAll(toTagItems(it))
                    allTags.addAll(newItems)

                    // defaultTags is filled only on this path; if the first fetch was not for
                    // defaults, later default requests served from the cache yield nothing.
                    if (isFetchingDefaultTags) {
                        it.forEach { tag ->
                            if (tag.is_default == 1) {
                                defaultTags.add(tag.toTagItem())
                            }
                        }

                        filteredTags.addAll(defaultTags)
                    } else {
                        filteredTags.addAll(allTags)
                    }
                    onSuccess(filteredTags)
                    // The tag selector is hidden only after a real fetch, not when serving from
                    // the cache.
                    view.hideTagSelector()
                },
                ErrorForwarder(onFailed)
            )
        } else {
            // Processing search result from cache.
            filteredTags.clear()

            // Serving from the cache also drops tags that are already selected; the first-fetch
            // path does not.
            if (isFetchingDefaultTags) {
                // Add items which not already in selectedTagItemViewModel.
                defaultTags.forEach {
                    if (!selectedTags.containsTagId(it.tagId)) {
                        filteredTags.add(it)
                    }
                }
            }

            // Matching is a case-sensitive substring test. With isFetchingDefaultTags false and an
            // empty searchTag, onSuccess receives an empty list.
            if (!searchTag.isNullOrEmpty()) {
                allTags.forEach {
                    // Add items which not already in selectedTagItemViewModel.
                    if (it.name.contains(searchTag, ignoreCase = false) &&
                        !selectedTags.containsTagId(it.tagId)
                    ) {
                        filteredTags.add(it)
                    }
                }
            }
            onSuccess(filteredTags)
        }
    }

    /**
     * Only filterData changes here; pagingState picks the new categories up at the next
     * resetSearch.
     */
    override fun onSearchTagSelected(event: CategoryTabState) {
        filterData = filterData.copy(
            isSelectedAllCategoriesInGroup = event.isChecked,
            selectedGroupId = event.position,
            selectedCategories = event.selectedCategories
        )
        // disable refresh event
        // - if isSelectAllInTab
        // - except non of all tab is selected
        view.setRefreshEnabled(
            !(filterData.isSelectedAllCategoriesInGroup && filterData.hasSelectedGroup())
        )
    }

    /**
     * Setting currentPageIndex to 0 and lastPageIndex to 1 makes isSearchTagEmpty true (0 < 1), so
     * the first page can load.
     */
    private fun resetSearch() {
        items.clear()
        pagingState.loadedCount = 0
        pagingState.filterData = filterData
        pagingState.currentPageIndex = 0
        pagingState.totalResults = 0
        pagingState.lastPageIndex = 1
        view.showProgress()
    }

    /**
     * Search books from search api and show result in recyclerView.
     */
    override fun searchBooks(shouldFilterBooks: Boolean) {
        // Without filtering, it runs only when no request is in flight and pages remain (see
        // isSearchTagEmpty); a filter change always starts over.
        if (shouldFilterBooks || (!isLoadingBooks && isSearchTagEmpty())) {
            // A filter change wipes the loaded items; a plain next-page load only hides the empty
            // view.
            if (shouldFilterBooks) {
                resetSearch()
            } else {
                view.hideEmptyView()
            }

            isLoadingBooks = true
            // Captures this request's id, so later requests make its callbacks stale.
            val requestId = ++searchRequestId
            // tagList and category are read now, so tags changed mid-request take effect only in a
            // later search.
            searchRepository.searchBooksByGenreTags(
                tagList = selectedTags.selectedTagIds,
                category = pagingState.filterData.getSelectedCategoryIdList(),
                pagination = pagingState,
                applyToDisplay = initialData.exactKeyword,
                onSuccess = { nextPageIndex, books, totalResults ->
                    if (requestId != searchRequestId) {
                        return@searchBooksByGenreTags
                    }
                    isLoadingBooks = false
                    if (nextPageIndex != pagingState.currentPageIndex + 1) {
                        // Only the page right after the current one is accepted; other pages are
                        // dropped, although isLoadingBooks is already cleared.
                        return@searchBooksByGenreTags
                    }
                    pagingState.currentPageIndex = nextPageIndex
                    pagingState.loadedCount = pagingState.loadedCount + books.size
                    pagingState.totalResults = totalResults
                    val nextThresholdSize = if (totalResults < 1) {
                        // Can not get totalResult.
                        if (books.size >= pagingState.pageSize) {
                            // With no usable total, a full page allows two more page indexes and a
                            // short one allows one. For example, a full page 1 gives lastPageIndex
                            // 3 and a short page gives 2.
                            pagingState.currentPageIndex + 2
                        } else {
                            pagingState.currentPageIndex + 1
                        }
                    } else {
                        // Ceiling division: a total of 168 gives 2 pages, and 169 gives 3.
                        if (totalResults % pagingState.pageSize == 0) {
                            totalResults / pagingState.pageSize
                        } else {
                            totalResults / pagingState.pageSize + 1
                        }
                    }
                    pagingState.lastPageIndex = nextThresholdSize

                    appendBooks(books)
                    view.showTagSelector()
                },
                onFail = {
                    if (requestId != searchRequestId) {
                        // A stale failure leaves isLoadingBooks as set by the newer request.
                        return@searchBooksByGenreTags
                    }
                    isLoadingBooks = false
                    if (it == UserSearchBookByGenreTagsFail.NotFoundBook ||
                        it == UserSearchBookByGenreTagsFail.InvalidInputTagId
                    ) {
                        // These two failures mean no matching books; the empty view appears only
                        // when nothing has been loaded, so a failing later page keeps the existing
                        // list.
                        view.dismissDialog()
                        if (items.size <= 0) {
                            view.showEmptyItem()
                        }
                    } else {
                        // Every other failure shows the generic error message, whatever page was
                        // loading.
                        view.showErrorMessage()
                    }
                }
            )
        }
    }

    private fun appendBooks(pageData: List<Book2>) {
        // An empty page returns before the promotion check, so no request is sent for it.
        if (pageData.isEmpty()) {
            return
        }

        // Keeps books with a positive order quota that is not yet used up; for example, max 10
        // with 3 used qualifies, while max 0 never does.
        pageData.filter {
            it.quotaMaxOrderSuccess > 0 && it.quotaUsedOrderSuccess != it.quotaMaxOrderSuccess
        }.forEach {
            promotionBookIds.add(it.bookId)
        }

        items.addAll(
            pageData.mapToStoreBookCellAdapterItems(
                initialData.exactKeyword,
                shouldShowPromotion = true
            )
        )
        // One check runs per non-empty page, even when no book in it qualified.
        checkBookPromotion()
    }

    /**
     * Returns a snapshot, so later page loads do not change a list the caller already holds.
     */
    override fun getSearchTagItems(): List<IBaseAdapterItemWithDiffCallback> = items.toList()

    override fun onIndexChanged(index: Int) {
        // Offsets the pager index by the position recorded in onClickBookCell.
        view.showTitle(index + selectedIndex)
    }

    override fun setSearchTagListener(listener: SearchTagListener) {
        this.listener = listener
    }

    /**
     * Deletes in two steps unless isDelete is true: the first call highlights the last tag and a
     * second call removes it. Removal neither re-runs the search nor returns the tag to the
     * suggestions.
     */
    override fun deleteLastSearchTagItem(isDelete: Boolean) {
        if (selectedTags.isNotEmpty()) {
            val lastSelectedTagVM = selectedTags[selectedTags.size - 1]
            if (isDelete || lastSelectedTagVM.isSelect.get()) {
                filteredTags.forEach {
                    if (it.tagId == lastSelectedTagVM.tagId) {
                        it.isSelect.set(false)
                    }
                }

                selectedTags.remove(lastSelectedTagVM)
                listener?.onBookDeselected(lastSelectedTagVM)
            } else {
                // Not delete yet, activate delete button.
                selectedTags[selectedTags.size - 1].isSelect.set(true)
            }
        }
    }

    override fun clearSearchTags() {
        view.clearSearchTags()
    }

    override fun refreshSearchResult() {
        // No argument is passed; overrides cannot declare defaults, so the flag's default comes
        // from IStoreSearchTagPresenter.
        searchBooks()
    }

    /** The tag the screen opened with (or a recommended tag) is picked as a tapped tag is. */
    override fun onBookCellClick(cellItem: ClickInfo) = onClickTag(cellItem)

    /**
     * Treats code as the tag id and message as the tag name, toggling that tag like a tap.
     */
    override fun onResult(code: Int, message: String) = addSearchTagItem(code, message)

    /** Loads the default tags; the screen's opening tag is applied once they are in. */
    override fun showSearchHistory() = loadSearchTags(true, null, null, {}) { _, _ -> view.showErrorMessage() }

    override fun loadCategoryGroups() {
        // The EmptyAction argument does nothing; the result is written to both filterData and
        // pagingState, so the next search filters by these groups.
        searchRepository.getStoreCategoryGroups(EmptyAction) {
            filterData = filterData.copy(categoryGroups = toCategoryGroups(it))
            pagingState.filterData = filterData
        }
    }

    override fun onClickAdvanceFilter() {
        // The view gets the current filter, including a group choice that no search has used yet.
        view.showCategoryGroups(filterData)
    }

    /**
     * True while currentPageIndex is below lastPageIndex; for example, 1 < 3 lets page 2 load.
     */
    override fun isSearchTagEmpty(): Boolean =
        pagingState.currentPageIndex < pagingState.lastPageIndex

    /**
     * The return inside the inline forEachIndexed leaves the whole function right after removeAt,
     * so iteration never continues over the changed list; the listener is told the index before
     * removal.
     */
    private fun removeSelectedTag(tagId: Int) {
        selectedTags.forEachIndexed { index, tagItemViewModel ->
            if (tagItemViewModel.tagId == tagId) {
                listener?.onGroupItemChanged(index, selectedTags[index])
                selectedTags.removeAt(index)
                return
            }
        }
    }

    /**
     * Removes only the first suggestion with this id, stopping the same way removeSelectedTag
     * does.
     */
    private fun removeFilteredTag(tagId: Int) {
        filteredTags.forEachIndexed { index, tagItemViewModel ->
            if (tagItemViewModel.tagId == tagId) {
                filteredTags.removeAt(index)
                return
            }
        }
    }

    override fun onClickOpen(book: Book2, isNewsPaper: Boolean, item: BuyableBookItem) {
        buyBookPresenter.onClickOpen(book, isNewsPaper, item)
    }

    /**
     * Ignoring a book is not allowed on this screen, so the call has no effect.
     */
    override fun onClickIgnoreBook(viewModel: BookCellItem, requestInterval: Int) {
        // Empty. Not allow to ignore any book in this page.
    }

    override fun onClickBookCell(viewModel: BookListItem) {
        // indexOfFirst gives -1 when no pager item is present, and that value then offsets
        // onIndexChanged.
        selectedIndex = view.getPresenter()!!.item.indexOfFirst {
            it is BookDetailPagerItem
        }
        // The current time is the only value this screen passes to the detail pager's initial
        // data.
        val initialData = BookDetailViewPagerInitialData(System.currentTimeMillis())
        val items = view.getPresenter()!!.visibleItems
        // The index is looked up in the presenter's visible items, not in this class's items list.
        val args = BookDetailPagerUtils.findBookIndex(items, viewModel.bookId)
        view.showDetail(
            BookDetailArgs(
                initialData,
                BookDetailPagerData(items, args, this, this)
            )
        )
    }

    override fun onClickRecyclerViewItemTapToRetry() {
        // Retries without resetting, so loading resumes at the next page if isSearchTagEmpty
        // allows it and no request is in flight.
        searchBooks()
    }

    override fun onClickBookDetailViewPagerTapToRetry() {
        onClickRecyclerViewItemTapToRetry()
    }

    /**
     * This and every override below pass their arguments unchanged to buyBookPresenter and keep no
     * state here.
     */
    override fun onClickPayWithMebCoin(
        bookList: List<Book2>,
        isShowInputCustomPriceDialog: Boolean,
        openFrom: String?
    ) {
        buyBookPresenter.onClickPayWithMebCoin(bookList, isShowInputCustomPriceDialog, openFrom)
    }

    override fun onClickBuyBook(book: Book2, adapterItem: BuyableBookItem) {
        buyBookPresenter.onClickBuyBook(book, adapterItem)
    }

    override fun onClickChooseToRedeem(book: Book2) {
        buyBookPresenter.onClickChooseToRedeem(book)
    }

    override fun onClickChooseToBuy(book: Book2) {
        buyBookPresenter.onClickChooseToBuy(book)
    }

    override fun onClickConfirmAge() {
        buyBookPresenter.onClickConfirmAge()
    }

    override fun onClickConfirmRedeem(book: Book2) {
        buyBookPresenter.onClickConfirmRedeem(book)
    }

    override fun onClickBuyOrSubScribeBundle() {
        buyBookPresenter.onClickBuyOrSubScribeBundle()
    }

    override fun onClickGotoCheckoutPage() {
        buyBookPresenter.onClickGotoCheckoutPage()
    }

    override fun onClickShowCart() {
        buyBookPresenter.onClickShowCart()
    }

    override fun onClickContinueShopping() {
        buyBookPresenter.onClickContinueShopping()
    }

    override fun showBuyDialog(aBook: Book2, requestInterval: Int) {
        buyBookPresenter.showBuyDialog(aBook, requestInterval)
    }

    override fun onClickAcknowledgeFailureDialog() {
        buyBookPresenter.onClickAcknowledgeFailureDialog()
    }

    override fun onClickContinueShoppingAfterRedeemSuccess() {
        buyBookPresenter.onClickContinueShoppingAfterRedeemSuccess()
    }

    override fun onClickBackToShelfAfterRedeemSuccess() {
        buyBookPresenter.onClickBackToShelfAfterRedeemSuccess()
    }

    /**
     * Subscription purchases go through the shared presenter like the others; requestInterval is
     * forwarded untouched.
     */
    override fun buyWithSubscription(book: Book2, subscription: BookSubscription, requestInterval: Int) {
        buyBookPresenter.buyWithSubscription(book, subscription, requestInterval)
    }

    override fun onClickBuyBookWithCashFromSubscriptionDialog(book: Book2) {
        buyBookPresenter.onClickBuyBookWithCashFromSubscriptionDialog(book)
    }

    override fun onClickBuyBookWithTheOnePointFromSubscriptionDialog(book: Book2) {
        buyBookPresenter.onClickBuyBookWithTheOnePointFromSubscriptionDialog(book)
    }

    override fun onClickBuySubscriptionByCashFromSubscriptionDialog(book: Book2, subscription: BookSubscription, requestInterval: Int) {
        buyBookPresenter.onClickBuySubscriptionByCashFromSubscriptionDialog(book, subscription, requestInterval)
    }

    override fun onClickBuySubscriptionByTheOnePointFromSubscriptionDialog(book: Book2, subscription: BookSubscription, requestInterval: Int) {
        buyBookPresenter.onClickBuySubscriptionByTheOnePointFromSubscriptionDialog(book, subscription, requestInterval)
    }

    override fun onClickBuyBuffetByCash(item: BuffetItem) {
        buyBookPresenter.onClickBuyBuffetByCash(item)
    }

    override fun onClickBuyBuffetByTheOnePoint(item: BuffetItem) {
        buyBookPresenter.onClickBuyBuffetByTheOnePoint(item)
    }

    /**
     * The flexible-price buttons forward the optional EditText as is, null included.
     */
    override fun onClickButtonPriceX3(viewModel: BookFlexiblePriceViewModel, editText: EditText?) {
        buyBookPresenter.onClickButtonPriceX3(viewModel, editText)
    }

    override fun onClickButtonPriceX5(viewModel: BookFlexiblePriceViewModel, editText: EditText?) {
        buyBookPresenter.onClickButtonPriceX5(viewModel, editText)
    }

    override fun onClickButtonPriceCustom(viewModel: BookFlexiblePriceViewModel, editText: EditText?) {
        buyBookPresenter.onClickButtonPriceCustom(viewModel, editText)
    }

    override fun onClickButtonPrice(viewModel: BookFlexiblePriceViewModel, editText: EditText?) {
        buyBookPresenter.onClickButtonPrice(viewModel, editText)
    }

    override fun onClickConfirmFlexiblePrice(book: Book2) {
        buyBookPresenter.onClickConfirmFlexiblePrice(book)
    }

    override fun onClickMebStampInfo(maxPercentUse: String) {
        buyBookPresenter.onClickMebStampInfo(maxPercentUse)
    }

    /**
     * The coin-stamp handlers forward the CheckBox itself, so buyBookPresenter can read or change
     * its state.
     */
    override fun onClickUseMebStamp(viewModel: PayWithMebCoinViewModel, checkView: CheckBox) {
        buyBookPresenter.onClickUseMebStamp(viewModel, checkView)
    }

    override fun onClickEditMebStamp(viewModel: PayWithMebCoinViewModel, checkView: CheckBox) {
        buyBookPresenter.onClickEditMebStamp(viewModel, checkView)
    }

    override fun onClickPayButton(viewModel: PayWithMebCoinViewModel) {
        buyBookPresenter.onClickPayButton(viewModel)
    }

    override fun initPayWithMebCoin(viewModel: PayWithMebCoinViewModel) {
        buyBookPresenter.initPayWithMebCoin(viewModel)
    }

    /**
     * The last delegation; none of these purchase calls touch the search or tag state above.
     */
    override fun showPayWithMebCoin(viewModel: PayWithMebCoinViewModel) {
        buyBookPresenter.showPayWithMebCoin(viewModel)
    }
}
