/*
 * Runs a store search screen: it keeps a StoreSearchViewModel, turns typed input into delayed
 * auto-complete requests, and sends keyword searches to StoreDataSource, which reports back
 * through this presenter's callback methods. Two fields act as in-flight guards: activeKeyword is
 * set while a search runs and pendingKeyword while an auto-complete runs. Callbacks whose keyword
 * does not match the guard are dropped, and a matching callback clears its guard. Event-bus
 * handlers are registered in onStart and removed in onStop; they apply filter and category changes
 * and rerun the search through the same search path. Purchase actions are forwarded unchanged to a
 * BuyBookPresenter built on the same view.
 */
package com.belroto.meb.search

import android.os.Handler
import android.widget.CheckBox
import android.widget.EditText
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import com.belroto.meb.store.bookdetail.BookDetailViewPagerInitialData
import com.belroto.meb.store.buybook.BuyBookPresenter
import com.belroto.meb.store.buybook.IBuyBookPresenter
import com.belroto.meb.view.dialog.stamp.PayWithMebCoinViewModel
import unnamed.AllSearchType
import unnamed.AppConfig
import unnamed.AuthorSearchType
import unnamed.BookCellItem
import unnamed.BookDetailArgs
import unnamed.BookDetailPagerData
import unnamed.BookDetailPagerItem
import unnamed.BookFlexiblePriceViewModel
import unnamed.BuyableBookItem
import unnamed.BookListItem
import unnamed.BookNameSearchType
import unnamed.BookSubscription
import unnamed.Book2
import unnamed.BuffetItem
import unnamed.CategoryTabState
import unnamed.ClearInputAction
import unnamed.ModelHolder
import unnamed.PagerTab
import unnamed.SearchCloudUpdateEvent
import unnamed.PublisherSearchType
import unnamed.SearchOption
import unnamed.SearchSuggestion
import unnamed.SearchSuggestionItem
import unnamed.SearchType
import unnamed.SearchView
import unnamed.StoreDataSource
import unnamed.StoreSearchState
import unnamed.StoreSearchViewModel
import unnamed.Subscribe
import unnamed.TabItem
import unnamed.TabNameHolder
import unnamed.TabSelection
import unnamed.buildSearchFilter
import unnamed.buildSortMode
import unnamed.copyValueFrom
import unnamed.findBookPosition
import unnamed.mapToStoreBookCellAdapterItems
import unnamed.subscribeBus
import unnamed.toSearchHistoryItems
import unnamed.toUiModels
import unnamed.unsubscribeBus

/**
 * Implements both presenter contracts, so onClickBookCell can pass this same object twice as the
 * listeners of the book detail pager.
 */
class StoreSingleSearchPresenterImpl(
    view: SearchView,
    private val storeManager: StoreDataSource,
    isAdvanceEnabled: Boolean,
    private val initialData: StoreSearchInitialData
) : StoreSingleSearchPresenter, IBuyBookPresenter {

    /**
     * Held as a nullable property; the code below reaches it through null checks, ?. or !!.
     */
    private val view: SearchView? = view
    /**
     * Owns the list items, the keyword, the filter and the advance-search values, seeded with the
     * start tab and the initial search value.
     */
    private val searchModel = StoreSearchViewModel(
        isAdvanceEnabled, initialData.startTab, initialData.initialSearchValue
    )
    /**
     * Built on the same view, so purchase dialogs and this search screen share one view.
     */
    private val buyBookPresenter: BuyBookPresenter = BuyBookPresenter(view)
    /**
     * Lets the initial keyword search run only on the first visible start, in either
     * setLoadingVisible or onStart.
     */
    private var isFirstResume = true
    /**
     * The last visibility passed to setLoadingVisible or onStart; result callbacks call
     * showLoading only when it is true.
     */
    private var isLoading = false
    /**
     * Non-null while a search request is in flight. search, clear-input, retry and onSearchCleared
     * do nothing while it is set, and result callbacks accept only this exact keyword before
     * resetting it to null.
     */
    private var activeKeyword: String? = null
    /**
     * Last normalized input text, so repeated change notifications with the same text neither
     * cancel nor restart the delayed auto-complete.
     */
    private var currentText = ""
    /**
     * Index of the first BookDetailPagerItem in the list, set by onClickBookCell and added to
     * pager positions in onIndexChanged.
     */
    override var offset = 0
    /**
     * Created with no Looper argument, so it posts to the constructing thread's Looper. It only
     * carries the delayed auto-complete, and removeCallbacksAndMessages(null) drops every pending
     * post.
     */
    private val handler = Handler()
    /**
     * One-shot flag set by a suggestion click and consumed by the next onInputChanged call that
     * reaches the check.
     */
    private var suppressTextChange = false
    /**
     * Keyword of the auto-complete request in flight, with blank input stored as an empty string.
     * The suggestion callbacks act only when the incoming keyword equals it.
     */
    private var pendingKeyword: String? = null
    /**
     * Keyword of the last started search. search skips an identical repeat while the validator is
     * valid and the model is unchanged.
     */
    private var lastKeyword: String? = null
    /**
     * Assigned in init from the start tab, then used for auto-complete requests, search filters
     * and searchState.
     */
    private val searchType: SearchType
    override val state: StoreSearchState get() = searchState

    /**
     * Paging state (isHasMore, isFirstLoad). It is reset before a fresh search, but not by
     * onSearchCleared, which loads further results.
     */
    private val searchState: StoreSearchState
    /**
     * Maps the start-tab key to a search type. Any other key falls back to AllSearchType; for
     * example "tag" gives AllSearchType. It reads only its parameter, so init can call it before
     * searchState exists.
     */
    fun buildSearchType(data: StoreSearchInitialData): SearchType {
        return when (data.startTab) {
            "all" -> AllSearchType
            "authorName" -> AuthorSearchType
            "publisher" -> PublisherSearchType
            "bookName" -> BookNameSearchType
            else -> AllSearchType
        }
    }

    /**
     * When the screen becomes visible with a view attached, the first such call starts
     * auto-complete (unless in bundle or no-cart mode) and searches any preset keyword. It then
     * clears isFirstResume so this runs once, and it hides the keyboard on every visible call.
     */
    override fun setLoadingVisible(isVisible: Boolean) {
        isLoading = isVisible
        if (isLoading && view != null) {
            if (isFirstResume) {
                if (!initialData.isBundle && AppConfig.hasCart) {
                    fetchAutoCompleteData()
                }
                if (!searchModel.keyword.isNullOrBlank()) {
                    searchModel.setKeyword(searchModel.keyword)
                    onTabSelected(searchModel.keyword)
                }
                isFirstResume = false
            }
            view?.hideKeyboard()
        }
    }

    // ///////////////////////////////////////////////////////////////////////
    // Keyword handling
    // ///////////////////////////////////////////////////////////////////////
    override fun onResume() {
        // Lets each book cell recompute its own state when the screen resumes; other item types
        // are left as they are.
        for (item in searchModel.items) {
            if (item is BookCellItem) {
                item.refreshState()
            }
        }
    }

    override fun onDestroyView() {
        if (view == null) return
        if (!searchModel.validator.isValid) return
        view?.showLoading()
    }

    /**
     * Both suggestion clicks and the first visible start reach search through here.
     */
    override fun onTabSelected(text: String) {
        search(text)
    }

    /**
     * Steps run in order: busy guard, cancel auto-complete, dedupe, mark busy, reset the list,
     * request. For example, searching "cat" twice with a valid validator and an unchanged model
     * returns at the dedupe without touching the view. After reloadData nulls lastKeyword, the
     * same "cat" passes.
     */
    private fun search(keyword: String) {
        // Search is busy
        if (activeKeyword != null) return

        // Cancel pending auto-complete request
        handler.removeCallbacksAndMessages(null)
        // Clearing this makes late suggestion callbacks for the cancelled auto-complete fail their
        // keyword check.
        pendingKeyword = null

        // Keyword not changed, skip search
        if (searchModel.validator.isValid
            && keyword == lastKeyword
            && !searchModel.isChanged
        ) {
            return
        }

        // Mark as busy
        activeKeyword = keyword

        // Prepare UI for new search
        searchModel.prepareSearch()
        // Recorded before the request, so a repeat of this keyword is deduped even while results
        // are still loading.
        lastKeyword = keyword
        if (view != null) {
            view!!.showLoading()
            view!!.clearResults()
            view!!.setItems(searchModel.items)
        }
        // The model is marked as searching only after the cleared item list has been pushed to the
        // view.
        searchModel.markSearching()
        // Passes this as the listener; onProgressChanged, onSocketFault and onFirstLoad each reset
        // activeKeyword when they receive this keyword.
        requestSearch(keyword, searchModel.searchFilter)
    }

    /**
     * Called from the keyword observer registered in init. Null or blank text is normalized to an
     * empty string, so clearing the field and then typing spaces counts as no change. In bundle or
     * no-cart mode it only records the text.
     */
    fun onInputChanged() {
        val value = searchModel.keywordHolder.keyword.get()
        val text = if (value.isNullOrBlank()) "" else value

        // Text not changed, skip
        if (text == currentText) return
        currentText = text

        // Skip auto-complete in bundle/no-cart mode
        if (initialData.isBundle || !AppConfig.hasCart) return

        // Input changed, cancel pending request
        handler.removeCallbacksAndMessages(null)

        // Skip auto-complete after clicking suggestion
        if (suppressTextChange) {
            // The text change caused by a suggestion click cancels any pending fetch and uses up
            // the flag instead of scheduling a new fetch.
            suppressTextChange = false
            return
        }

        // Debounce auto-complete request
        handler.postDelayed({ fetchAutoCompleteData() }, 400)
    }

    /**
     * Acts only for the matching pending auto-complete: it releases the guard and resets the
     * paging state without changing the list.
     */
    override fun onSocketStarting(keyword: String) {
        if (pendingKeyword == null || pendingKeyword != keyword) {
            return
        }
        pendingKeyword = null
        searchState.reset()
    }

    /**
     * For the matching auto-complete, it empties the model's items, shows the empty list and hides
     * the keyboard before releasing the guard.
     */
    override fun onKeywordConfirmed(keyword: String) {
        if (pendingKeyword == null || pendingKeyword != keyword) {
            return
        }
        searchModel.clear()
        if (view != null) {
            view!!.setItems(searchModel.items)
            view!!.hideKeyboard()
        }
        pendingKeyword = null
        searchState.reset()
    }

    /**
     * Converts the results to UI models. It also tells the model whether the keyword is blank,
     * which is true for the empty-string keyword stored for blank input.
     */
    override fun onSuggestionsLoaded(keyword: String, result: List<SearchSuggestion>, isEnd: Boolean) {
        if (pendingKeyword == null || pendingKeyword != keyword) {
            return
        }
        searchModel.setSuggestions(result.toUiModels(), keyword.isBlank())
        view?.apply {
            setItems(searchModel.items)
            hideKeyboard()
        }
        pendingKeyword = null
        searchState.reset()
    }

    /**
     * pendingKeyword comes from the raw input field, while the request sends
     * searchModel.searchKeyword. The callbacks are then matched against pendingKeyword.
     */
    private fun fetchAutoCompleteData() {
        val value = searchModel.keywordHolder.keyword.get()
        pendingKeyword = if (value.isNullOrBlank()) "" else value
        storeManager.requestSearch(searchModel.searchKeyword, searchType, this)
    }

    override fun onClickClearSearchInput(vmData: ClearInputAction) {
        // Busy, ignore
        if (activeKeyword != null) return

        // Only runs when no search is active, so the input cannot be cleared mid-search.
        vmData.perform()
    }

    /**
     * Ignored while an auto-complete is pending. The flag is set before setKeyword, so if setting
     * the keyword fires the input observer, onInputChanged consumes the flag instead of scheduling
     * a fetch.
     */
    override fun onClickSearchSuggestion(vmData: SearchSuggestionItem) {
        // Busy, ignore
        if (pendingKeyword != null) return

        // Suppress auto-complete triggered by suggestion click
        suppressTextChange = true
        searchModel.setKeyword(vmData.text)
        onTabSelected(vmData.text)
    }

    /**
     * Empties the model, asks the data source to refresh, then shows the emptied list.
     */
    override fun onClickDeleteSearchHistory() {
        searchModel.clear()
        storeManager.refresh()

        if (view != null) {
            view!!.setItems(searchModel.items)
        }
    }

    // ///////////////////////////////////////////////////////////////////////
    // Search result
    // ///////////////////////////////////////////////////////////////////////
    override fun onProgressChanged(keyword: String, status: Int) {
        // The status value 2 clears the selection; any other value applies the first-load flag. In
        // both cases the search guard is released and the list is pushed to the view.
        if (activeKeyword == null || activeKeyword != keyword) {
            return
        }
        if (status == 2) {
            searchModel.clearSelection()
        } else {
            searchModel.applyFirstLoad(searchState.isFirstLoad)
        }

        // Not busy anymore
        activeKeyword = null

        if (view != null) {
            view!!.setItems(searchModel.items)
        }

        if (!isLoading) return
        if (view != null) {
            view!!.showLoading()
        }
    }

    /**
     * Converts a pager position to a list position. For example, with offset 3, pager position 0
     * maps to list position 3.
     */
    override fun onIndexChanged(position: Int) {
        view!!.setSearchMode(position + offset)
    }
    /**
     * On a fault for the active keyword, it resets the results, releases the guard and shows the
     * list. showLoading follows only when isLoading is true.
     */
    override fun onSocketFault(keyword: String) {
        if (activeKeyword == null) {
            return
        }
        if (activeKeyword != keyword) {
            return
        }
        searchModel.resetResults()

        // Not busy anymore
        activeKeyword = null

        view!!.setItems(searchModel.items)

        if (!isLoading) return

        view!!.showLoading()
    }

    /**
     * Accepts results only for the active keyword. The list size is measured before appending, so
     * a list that held 1 item passes true as setItems' second argument.
     */
    override fun onFirstLoad(searchKeyword: String, bookItems: List<Book2>, index: Int) {
        if (activeKeyword == null) {
            return
        }

        // Confirm the active keyword is the same as searchKeyword
        if (activeKeyword != searchKeyword) {
            return
        }

        // Fewer than two items before the new books are added
        val hadFewItems = searchModel.items.size < 2

        // Add data to VM
        appendBooks(bookItems, index)

        // Not busy anymore
        activeKeyword = null

        if (view != null) {
            view!!.setItems(searchModel.items, hadFewItems)
        }

        if (!isLoading) return
        view?.showLoading()
    }

    /**
     * An empty batch returns without touching the model. Otherwise the cells are mapped as search
     * results and added with the current paging flags and index.
     */
    fun appendBooks(bookItems: List<Book2>, index: Int) {
        if (bookItems.isEmpty()) return
        searchModel.addBooks(
            bookItems.mapToStoreBookCellAdapterItems(
                initialData.isBundle,
                isSearchResult = true
            ),
            searchState.isHasMore,
            searchState.isFirstLoad,
            index
        )
    }

    /**
     * For example, with spanCount 3, a book item takes 1 column. A non-book item, or a position
     * past the end (getOrNull returns null), takes all 3.
     */
    override fun calculateSpanSize(position: Int, spanCount: Int): Int {
        // Get the item at this position
        val vmType = searchModel.items.getOrNull(position)

        // Non book item, use full width
        return if (vmType !is BookListItem) {
            spanCount
        } else 1
    }

    /**
     * The search is exact only when the keyword equals the initial value and exactKeyword is set.
     * For example, with initial value "abc", "abc" is exact and "abcd" is not.
     */
    private fun requestSearch(keyword: String, searchOption: SearchOption) {
        val isExactSearch =
            keyword == initialData.initialSearchValue && initialData.exactKeyword
        storeManager.syncBookshelf(
            keyword, buildSearchFilter(searchOption, searchType), buildSortMode(searchOption),
            initialData.isBundle, isExactSearch, this
        )
    }

    /**
     * Requests further results for the current keyword when idle, when more data exists, when the
     * model is not busy and when the validator is valid. Unlike search, it skips prepareSearch and
     * clearing the view, so existing items stay.
     */
    override fun onSearchCleared() {
        // Busy, ignore
        if (activeKeyword != null) return

        // There's no more data, ignore
        if (!searchState.isHasMore) return

        // Already getting data, ignore
        if (searchModel.isBusy) return

        if (!searchModel.validator.isValid) return

        // Cancel pending auto-complete request
        handler.removeCallbacksAndMessages(null)
        pendingKeyword = null

        val keyword = searchModel.searchKeyword
        // Start search with existing keyword
        activeKeyword = keyword
        lastKeyword = keyword
        requestSearch(keyword, searchModel.searchFilter)
    }

    /**
     * Auto-complete starts on every visible start here, unlike setLoadingVisible, while the preset
     * keyword search runs only the first time. Search history loads on every call, visible or not.
     */
    override fun onStart(isVisible: Boolean) {
        isLoading = isVisible
        view?.setFilterState(searchModel)
        if (isVisible) {
            if (!initialData.isBundle && AppConfig.hasCart) {
                fetchAutoCompleteData()
            }
            if (isFirstResume) {
                if (!searchModel.keyword.isNullOrBlank()) {
                    searchModel.setKeyword(searchModel.keyword)
                    onTabSelected(searchModel.keyword)
                }
            }
            isFirstResume = false
        }
        // The first lambda argument is empty; the second converts the loaded history into list
        // items and pushes the list to the view.
        storeManager.loadSearchHistory({}) {
            searchModel.setSearchHistory(it.toSearchHistoryItems())
            view?.setItems(searchModel.items)
        }
        // Paired with unsubscribeBus in onStop, so the handlers below receive events only between
        // onStart and onStop.
        subscribeBus(this)
    }

    override fun onStop() {
        unsubscribeBus(this)
    }
    // ///////////////////////////////////////////////////////////////////////
    // Events and filter
    // ///////////////////////////////////////////////////////////////////////
    @Subscribe
    fun onCloudUpdate(bookButtonVm: SearchCloudUpdateEvent) {
        // Any SearchCloudUpdateEvent received while subscribed refreshes the model; the event's
        // contents are not read.
        searchModel.refreshFromCloud()
    }

    /**
     * Handles only events for the "tag" tab, and only when the view is null or reports isEmpty().
     * It updates the content-type selection without starting a search.
     */
    @Subscribe
    fun onContentTypeSelectChanged(bookContentTypeCommand: TabSelection) {
        // Not matched tab name, ignore
        if (bookContentTypeCommand.tabName != "tag") {
            return
        }

        // View inactive, ignore
        if (view != null && !view!!.isEmpty()) {
            return
        }
        searchModel.applyContentTypeSelect(bookContentTypeCommand)
    }

    /**
     * After closing the search UI and resetting paging, it reruns the current keyword. lastKeyword
     * is not cleared, so the rerun is still deduped unless the model reports isChanged, and it is
     * skipped while a search is active.
     */
    @Subscribe
    fun onClickSearchFromCategories(bookCategoryVm: TabItem) {
        // Not matched tab name, ignore
        if (bookCategoryVm.tabName != searchModel.selectedTabKey) {
            return
        }

        // View inactive, ignore
        if (view != null && !view!!.isEmpty()) {
            return
        }

        // Close advance search
        if (view != null) {
            view!!.closeSearch()
        }

        // Use the same code path as regular search
        searchState.reset()
        search(searchModel.searchKeyword)
    }

    /**
     * Has no tab-name check. The not-default flag is recomputed only after the values are copied,
     * so it reflects the new model.
     */
    @Subscribe
    fun onAdvanceSearchModelChanged(holder: ModelHolder) {
        if (view != null && !view!!.isEmpty()) {
            return
        }
        searchModel.advanceSearch.copyValueFrom(holder.model)
        searchModel.advanceSearch.refreshIsNotDefault()
    }

    /**
     * Same flow as onClickSearchFromCategories, triggered by the advance search panel's PagerTab
     * event.
     */
    @Subscribe
    fun onClickSearchFromAdvanceSearch(holder: PagerTab) {
        // Not matched tab name, ignore
        if (holder.tabName != searchModel.selectedTabKey) {
            return
        }

        // View inactive, ignore
        if (view != null && !view!!.isEmpty()) {
            return
        }

        // Close advance search
        if (view != null) {
            view!!.closeSearch()
        }

        // Use the same code path as regular search
        searchState.reset()
        search(searchModel.searchKeyword)
    }

    /**
     * Like onContentTypeSelectChanged, limited to the "tag" tab; it updates the category group
     * selection without searching.
     */
    @Subscribe
    fun onCategoryGroupSelectChanged(bookCategoryGroupVm: CategoryTabState) {
        // Not matched tab name, ignore
        if (bookCategoryGroupVm.tabName != "tag") {
            return
        }

        // View inactive, ignore
        if (view != null && !view!!.isEmpty()) {
            return
        }
        searchModel.applyCategoryGroupSelect(bookCategoryGroupVm)
    }

    /**
     * Same flow as onClickSearchFromCategories, triggered by a category-group event.
     */
    @Subscribe
    fun onClickSearchFromCategoryGroups(bookCategoryGroupVmVm: TabNameHolder) {
        // Not matched tab name, ignore
        if (bookCategoryGroupVmVm.tabName != searchModel.selectedTabKey) {
            return
        }

        // View inactive, ignore
        if (view != null && !view!!.isEmpty()) {
            return
        }

        // Close advance search
        if (view != null) {
            view!!.closeSearch()
        }

        // Use the same code path as regular search
        searchState.reset()
        search(searchModel.searchKeyword)
    }

    /**
     * Sends the view initial data built from the current advanceSearch values.
     */
    override fun onClickAdvanceFilter() {
        if (view == null) return
        view!!.showLoading()
        view!!.setInitialData(searchModel.advanceSearch.toInitialData())
    }

    // ///////////////////////////////////////////////////////////////////////
    // Buy book
    // ///////////////////////////////////////////////////////////////////////
    override fun onClickBookCell(vmData: BookListItem) {
        // indexOfFirst gives -1 when the list has no pager item, and that value is stored in
        // offset. The clicked book's position is then looked up in pagerItems by its id.
        val bookId = vmData.bookId
        // Index of the first book item in the list
        offset = searchModel.items.indexOfFirst { it is BookDetailPagerItem }
        // The current time is passed as the pager's initial data.
        val pagerInitialData = BookDetailViewPagerInitialData(System.currentTimeMillis())
        val dataSource: LiveData<List<BookDetailPagerItem>> = searchModel.pagerItems
        val position = findBookPosition(dataSource, bookId)
        val data = BookDetailPagerData(
            dataSource, position, this, this
        )
        val viewInput = BookDetailArgs(pagerInitialData, data)
        view!!.showResults(viewInput)
    }

    /**
     * The pager's retry and the list's retry run the same code.
     */
    override fun onClickBookDetailViewPagerTapToRetry() {
        onClickRecyclerViewItemTapToRetry()
    }

    /**
     * Pending auto-complete is cancelled before the busy check, so a retry tap during a search
     * still drops it. lastKeyword is left unchanged here.
     */
    override fun onClickRecyclerViewItemTapToRetry() {
        val keyword = searchModel.searchKeyword
        handler.removeCallbacksAndMessages(null)
        pendingKeyword = null
        // Busy, ignore
        if (activeKeyword != null) return
        // Start search with existing keyword
        activeKeyword = keyword
        searchModel.prepareRetry()
        if (view != null) {
            view!!.setItems(searchModel.items)
        }
        requestSearch(keyword, searchModel.searchFilter)
    }

    /**
     * Each remaining override except reloadData, setRefreshing and onClickIgnoreBook forwards its
     * arguments unchanged to buyBookPresenter.
     */
    override fun logout(shouldRefreshStoreDataApi: Boolean) {
        buyBookPresenter.logout(shouldRefreshStoreDataApi)
    }

    /**
     * Forwards to buyBookPresenter; it does not touch this presenter's isLoading, which only
     * setLoadingVisible and onStart set.
     */
    override fun setLoading(loadingVisibility: Boolean) {
        buyBookPresenter.setLoading(loadingVisibility)
    }

    override fun onClickChooseToBuy(aBook: Book2) {
        buyBookPresenter.onClickChooseToBuy(aBook)
    }

    override fun onClickChooseToRedeem(aBook: Book2) {
        buyBookPresenter.onClickChooseToRedeem(aBook)
    }

    override fun onClickOpen(aBook: Book2, isUnReadable: Boolean, taskAlert: BuyableBookItem) {
        buyBookPresenter.onClickOpen(aBook, isUnReadable, taskAlert)
    }

    override fun onClickBuyOrSubScribeBundle() {
        buyBookPresenter.onClickBuyOrSubScribeBundle()
    }

    override fun showBuyDialog(aBook: Book2, discount: Int) {
        buyBookPresenter.showBuyDialog(aBook, discount)
    }

    override fun onClickButtonPrice(
        bookFlexiblePriceViewModel: BookFlexiblePriceViewModel,
        etCustomPrice: EditText?
    ) {
        buyBookPresenter.onClickButtonPrice(bookFlexiblePriceViewModel, etCustomPrice)
    }

    override fun onClickButtonPriceCustom(
        bookFlexiblePriceViewModel: BookFlexiblePriceViewModel,
        etCustomPrice: EditText?
    ) {
        buyBookPresenter.onClickButtonPriceCustom(bookFlexiblePriceViewModel, etCustomPrice)
    }

    override fun onClickButtonPriceX3(
        bookFlexiblePriceViewModel: BookFlexiblePriceViewModel,
        etCustomPrice: EditText?
    ) {
        buyBookPresenter.onClickButtonPriceX3(bookFlexiblePriceViewModel, etCustomPrice)
    }

    override fun onClickButtonPriceX5(
        bookFlexiblePriceViewModel: BookFlexiblePriceViewModel,
        etCustomPrice: EditText?
    ) {
        buyBookPresenter.onClickButtonPriceX5(bookFlexiblePriceViewModel, etCustomPrice)
    }

    override fun onClickConfirmFlexiblePrice(aBook: Book2) {
        buyBookPresenter.onClickConfirmFlexiblePrice(aBook)
    }

    override fun onClickContinueShopping() {
        buyBookPresenter.onClickContinueShopping()
    }

    override fun onClickGotoCheckoutPage() {
        buyBookPresenter.onClickGotoCheckoutPage()
    }

    override fun buyWithSubscription(
        aBook: Book2,
        subscriptionInfo: BookSubscription,
        adapterPosition: Int
    ) {
        buyBookPresenter.buyWithSubscription(aBook, subscriptionInfo, adapterPosition)
    }

    override fun onClickBuyBookWithCashFromSubscriptionDialog(vmData: Book2) {
        buyBookPresenter.onClickBuyBookWithCashFromSubscriptionDialog(vmData)
    }

    override fun onClickBuyBookWithTheOnePointFromSubscriptionDialog(vmData: Book2) {
        buyBookPresenter.onClickBuyBookWithTheOnePointFromSubscriptionDialog(vmData)
    }

    override fun onClickBuySubscriptionByCashFromSubscriptionDialog(
        aBook: Book2,
        subscriptionInfo: BookSubscription,
        adapterPosition: Int
    ) {
        buyBookPresenter.onClickBuySubscriptionByCashFromSubscriptionDialog(
            aBook,
            subscriptionInfo,
            adapterPosition
        )
    }

    override fun onClickBuySubscriptionByTheOnePointFromSubscriptionDialog(
        aBook: Book2,
        subscriptionInfo: BookSubscription,
        adapterPosition: Int
    ) {
        buyBookPresenter.onClickBuySubscriptionByTheOnePointFromSubscriptionDialog(
            aBook,
            subscriptionInfo,
            adapterPosition
        )
    }

    override fun onClickPayWithMebCoin(feeToPay: List<Book2>, total: Boolean, num: String?) {
        buyBookPresenter.onClickPayWithMebCoin(feeToPay, total, num)
    }

    override fun showPayWithMebCoin(vmData: PayWithMebCoinViewModel) {
        buyBookPresenter.showPayWithMebCoin(vmData)
    }

    override fun initPayWithMebCoin(viewModel: PayWithMebCoinViewModel) {
        buyBookPresenter.initPayWithMebCoin(viewModel)
    }

    /** Runs the shown search again from its first page. */
    override fun reloadData() {
        searchState.reset()
        // Nulling this defeats the dedupe in search, so the same keyword reruns unless a search is
        // already active.
        lastKeyword = null
        search(searchModel.searchKeyword)
    }

    override fun setRefreshing(isRefreshing: Boolean) {
        // Writes the observable loading flag on keywordHolder, not the isLoading field.
        searchModel.keywordHolder.isLoading.set(isRefreshing)
    }

    override fun onClickBuyBook(vmData: Book2, adapterItemViewModel: BuyableBookItem) {
        buyBookPresenter.onClickBuyBook(vmData, adapterItemViewModel)
    }

    override fun onClickPayButton(vmData: PayWithMebCoinViewModel) {
        buyBookPresenter.onClickPayButton(vmData)
    }

    override fun onClickAcknowledgeFailureDialog() {
        buyBookPresenter.onClickAcknowledgeFailureDialog()
    }

    override fun onClickEditMebStamp(vmData: PayWithMebCoinViewModel, checkBox: CheckBox) {
        buyBookPresenter.onClickEditMebStamp(vmData, checkBox)
    }

    override fun onClickUseMebStamp(vmData: PayWithMebCoinViewModel, checkBox: CheckBox) {
        buyBookPresenter.onClickUseMebStamp(vmData, checkBox)
    }

    override fun onClickMebStampInfo(maxPercent: String) {
        buyBookPresenter.onClickMebStampInfo(maxPercent)
    }

    override fun onClickConfirmRedeem(aBook: Book2) {
        buyBookPresenter.onClickConfirmRedeem(aBook)
    }

    override fun onClickConfirmAge() {
        buyBookPresenter.onClickConfirmAge()
    }

    override fun onClickContinueShoppingAfterRedeemSuccess() {
        buyBookPresenter.onClickContinueShoppingAfterRedeemSuccess()
    }

    override fun onClickBackToShelfAfterRedeemSuccess() {
        buyBookPresenter.onClickBackToShelfAfterRedeemSuccess()
    }

    override fun onClickShowCart() {
        buyBookPresenter.onClickShowCart()
    }

    /**
     * Empty body, so the call has no effect in search.
     */
    override fun onClickIgnoreBook(vmData: BookCellItem, bookIndex: Int) {
    }

    override fun onClickBuyBuffetByCash(vmData: BuffetItem) {
        buyBookPresenter.onClickBuyBuffetByCash(vmData)
    }

    override fun onClickBuyBuffetByTheOnePoint(vmData: BuffetItem) {
        buyBookPresenter.onClickBuyBuffetByTheOnePoint(vmData)
    }

    /**
     * Runs after the property initializers above, so searchModel exists. Every change to the
     * keyword observable calls onInputChanged, and the two vals declared without initializers are
     * assigned here.
     */
    init {
        searchModel.keywordHolder.keyword
                .addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                    override fun onPropertyChanged(observable: Observable?, i: Int) {
                        observable as ObservableField<String>
                        onInputChanged()
                    }
                })
        searchType = buildSearchType(initialData)
        // Built with the searchType assigned just above, so buildSearchType must run first.
        searchState = StoreSearchState(
            searchType
        )
    }
}
