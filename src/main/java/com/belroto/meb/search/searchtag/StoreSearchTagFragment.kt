/*
 * Shows the results of a search-tag query as a grid of books, with pagination, and lets the user
 * refine the search through a category-groups picker. It reads StoreSearchInitialData from the
 * arguments in onCreate and loads search history once the view exists. The tag presenter drives
 * the page by calling the view methods here, which write into the StorePageViewModel. A
 * property-change callback then copies the view model's items into the adapter. Buy-flow view
 * calls are forwarded to a private BuyBookView. Event-bus handlers and child back-stack pops act
 * only between onStart and onStop. Screen tracking needs both a created view and a visible hint.
 */
package com.belroto.meb.search.searchtag

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belroto.meb.R
import unnamed.FragmentStoreSearchTagBinding
import com.belroto.meb.dataaccess.webservice.store.model.UserCheckPromotionAPIData
import com.belroto.meb.search.PreventAutoScrollLinearLayoutManager
import com.belroto.meb.search.StoreSearchInitialData
import com.belroto.meb.search.categorygroups.AdvanceSearchCategoryGroupsInitialData
import com.belroto.meb.search.searchtag.presenter.IStoreSearchTagPresenter
import com.belroto.meb.search.searchtag.presenter.StoreSearchTagPresenterImpl
import com.belroto.meb.store.buybook.BuyBookView
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.dialog.model.ConfirmationDownloadWithMobileNetwork
import com.belroto.meb.view.dialog.stamp.PayWithMebCoinViewModel
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import unnamed.ActiveAwareFragment
import unnamed.AdvanceSearchCategoryGroupsFragment
import unnamed.Book2
import unnamed.BookDetailArgs
import unnamed.BookFlexiblePriceViewModel
import unnamed.BuyableBookItem
import unnamed.BookListItem
import unnamed.BookListView
import unnamed.BookPackageItem
import unnamed.BookSubscription
import unnamed.CategoryTabState
import unnamed.ClickInfo
import unnamed.ContentFormat
import unnamed.GlobalState
import unnamed.PromotionSearchView
import unnamed.StoreLayoutSizes
import unnamed.StorePageViewModel
import unnamed.Subscribe
import unnamed.TabNameHolder
import unnamed.UIUtils.getDimen
import unnamed.UIUtils.hideKeyboard
import unnamed.isTablet
import unnamed.navigateToAdvanceSearchCategoryGroups
import unnamed.navigateToBookDetail
import unnamed.orDefault
import unnamed.runWhenVisible
import unnamed.AnalyticsTracker
import unnamed.showAlertDialog
import unnamed.subscribeBus
import unnamed.toItemList
import unnamed.unsubscribeBus

/**
 * Kotlin's `by buyBookView` forwards every BookListView member that is not overridden here. Most
 * overrides below also just forward. Some are redirected to this page's own behaviour, such as
 * hideProgress, showProgress, showErrorMessage, showEmptyItem, refreshList, showTagSelector and
 * hideTagSelector.
 */
class StoreSearchTagFragment private constructor(private val buyBookView: BuyBookView) : ActiveAwareFragment(),
        BookListView by buyBookView,
        PromotionSearchView {

    /**
     * Android recreates fragments through a public no-argument constructor, so each instance
     * builds its own BuyBookView here.
     */
    constructor() : this(BuyBookView())

    override fun getScreenName(): Boolean = true

    /**
     * The lambda reads initialData on first access. Touching the presenter before onCreate
     * therefore throws UninitializedPropertyAccessException from the lateinit property.
     */
    private val presenterLazy: Lazy<StoreSearchTagPresenterImpl> = lazy { StoreSearchTagPresenterImpl(this, initialData) }
    /**
     * The JVM getter is renamed because the default name getPresenter() would clash with the
     * getPresenter() function below, which returns the view model.
     */
    @get:JvmName("getTagPresenter")
    val presenter: IStoreSearchTagPresenter
        get() = presenterLazy.value

    private val viewModelLazy: Lazy<StorePageViewModel> = lazy { StorePageViewModel() }
    /**
     * Despite its name, this returns the page view model. The binding, the adapter and every
     * view-state update below go through it, not through the tag presenter.
     */
    override fun getPresenter(): StorePageViewModel = viewModelLazy.value

    /**
     * The adapter is built over the view model's item collection and the tag presenter. It is
     * first created when setupRecyclerView assigns it.
     */
    private val adapterLazy: Lazy<SearchTagRecyclerViewAdapter> = lazy {
        SearchTagRecyclerViewAdapter(getPresenter().item,
                presenter)
    }
    val adapter: SearchTagRecyclerViewAdapter
        get() = adapterLazy.value

    /**
     * Tracking is gated here on viewCreated, and again inside trackScreen on userVisibleHint. A
     * screen is reported only when both hold.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            hideKeyboard(activity)
        }
        super.setUserVisibleHint(isVisibleToUser)
        runWhenVisible(viewCreated) {
            trackScreen()
        }
    }

    lateinit var binding: FragmentStoreSearchTagBinding
    private lateinit var initialData: StoreSearchInitialData

    /**
     * Set in onViewCreated and cleared in onDestroyView.
     */
    private var viewCreated = false
    /**
     * True only between onStart and onStop. Bus handlers and popAdvanceSearchChild ignore calls
     * while it is false.
     */
    private var started = false
    /**
     * Limits the invalid-tag alert in hideProgress to once per fragment instance.
     */
    private var invalidTagShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The `!!` throws if "initialData" is missing. newInstance always puts it there.
        initialData = arguments?.getParcelable("initialData")!!
        trackScreen()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The buy flow's dialogs show through this page (as the see-all page hands itself on).
        buyBookView.setFragment(this)
        binding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_store_search_tag,
                container,
                false)
        // The layout receives the tag presenter as "presenter" and the page view model as
        // "viewModel".
        binding.presenter = presenter
        binding.viewModel = getPresenter()
        // Paired with unsubscribeBus in onDestroyView, so @Subscribe handlers are registered only
        // while a view exists.
        subscribeBus(this)
        return binding.root
    }

    private fun loadSearchTags() {
        presenter.showSearchHistory()
    }

    override fun onDestroyView() {
        unsubscribeBus(this)
        viewCreated = false
        super.onDestroyView()
    }

    /**
     * Lays the list out as a grid. The column count comes from the book cell width plus a margin
     * on each side.
     */
    private fun setupRecyclerView() {
        val recyclerView = binding.recyclerView
        recyclerView.adapter = adapter
        val columnCount = StoreLayoutSizes.calculateColumnCount(
                StoreLayoutSizes.BOOK_CELL_ITEM_WIDTH,
                getDimen(R.dimen.store_item_margin) * 2,
                recyclerView.context)
        val layoutManager = PreventAutoScrollLinearLayoutManager(recyclerView.context, columnCount)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // A BookListItem takes one column, and any other item spans the whole row. With 3
                // columns, three books share a row, while a non-book item sits alone on its own
                // row.
                return when (getPresenter().item[position]) {
                    is BookListItem -> 1
                    else -> columnCount
                }
            }
        }
        recyclerView.layoutManager = layoutManager
        // Pages in more results when the last visible position equals itemCount - 2 and
        // tap-to-retry is not showing. For example, with 20 items, reaching index 18 calls
        // searchBooks(). The check is an equality, so it fires at that exact position only.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The cast relies on the manager set above being a LinearLayoutManager subtype.
                val mLayoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
                val pastVisibleItems = mLayoutManager.findLastVisibleItemPosition()
                val counter = recyclerView.adapter
                counter?.let {
                    if (it.itemCount - 2 == pastVisibleItems && !getPresenter().isTapToRetry.get()) {
                        presenter.searchBooks()
                    }
                }
            }
        })
        // On tablets, any touch on the list first closes an open category-groups panel. Returning
        // false lets the list still handle the touch normally.
        if (isTablet()) {
            binding.recyclerView.setOnTouchListener(object : View.OnTouchListener {
                @SuppressLint("ClickableViewAccessibility")
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    if (hasBackStack()) {
                        popAdvanceSearchChild()
                    }
                    v?.performClick()
                    return false
                }
            })
        }
        getPresenter().addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                when (propertyId) {
                    // Only property id 1 triggers a refresh. It replaces the adapter's items with
                    // a list copy of the view model's items, and other ids are ignored.
                    1 -> adapter.setItems(getPresenter().item.toItemList())
                }
            }
        })
    }

    /**
     * Forwards a category-tab change to the presenter, but only while the fragment is started.
     */
    @Subscribe
    fun onCategoryGroupSelectChanged(event: CategoryTabState) {
        if (!started)
            return
        presenter.onSearchTagSelected(event)
    }

    /**
     * Reacts only to the "tag" tab and only while started. It closes the advance-search entries on
     * both the activity and child back stacks, then runs searchBooks(true).
     */
    @Subscribe
    fun onClickSearchFromCategoriesGroups(event: TabNameHolder) {
        if (!started)
            return
        if ("tag" == event.tabName) {
            popAdvanceSearch()
            popAdvanceSearchChild()
            presenter.searchBooks(true)
        }
    }

    override fun showTagSelector() {
        // Pushes the presenter's tag items into the view model, along with whether the tag
        // selection is empty.
        getPresenter().updateItem(presenter.getSearchTagItems().toItemList(), presenter.isSearchTagEmpty())
    }

    /**
     * Shows the invalid-search-tag alert instead of hiding progress. The flag makes later calls do
     * nothing.
     */
    override fun hideProgress() {
        if (!invalidTagShown) {
            invalidTagShown = true
            showAlertDialog(null, resources.getString(R.string.invalid_search_tag), "Ok", null, false, activity, null)
        }
    }

    override fun showErrorMessage() {
        // Switches the view model to tap-to-retry with the current tag items. While that state
        // holds, the scroll listener stops paging.
        getPresenter().showTapToRetry(presenter.getSearchTagItems())
    }

    override fun bindAdapter(adapter: BindableRecyclerViewAdapter) {
        buyBookView.bindAdapter(adapter)
    }

    override fun showProgress() {
        // Puts the view model back into its loading state.
        getPresenter().resetToLoading()
    }

    override fun showCoverImage() {
        buyBookView.showCoverImage()
    }

    override fun showPaymentError() {
        buyBookView.showPaymentError()
    }

    override fun showProgress2() {
        buyBookView.showProgress2()
    }

    override fun handleEvent(viewModel: BookFlexiblePriceViewModel) {
        buyBookView.handleEvent(viewModel)
    }

    override fun showToast(message: String) {
        buyBookView.showToast(message)
    }

    override fun onItemSelected(position: Int) {
        buyBookView.onItemSelected(position)
    }

    override fun showBookDialog(book: Book2, adapterItem: BuyableBookItem) {
        buyBookView.showBookDialog(book, adapterItem)
    }

    override fun hideBookDialog() {
        buyBookView.hideBookDialog()
    }

    override fun showDownloadPrompt() {
        buyBookView.showDownloadPrompt()
    }

    override fun showConfirmation(items: List<IBaseAdapterItemWithDiffCallback>, newPackageTotal: Double, onConfirmed: () -> Unit) {
        buyBookView.showConfirmation(items, newPackageTotal, onConfirmed)
    }

    override fun hideDownloadPrompt() {
        buyBookView.hideDownloadPrompt()
    }

    override fun clearSelection() {
        buyBookView.clearSelection()
    }

    override fun showCheckoutDialog(book: Book2, note: Boolean, priceSuffix: Boolean) {
        buyBookView.showCheckoutDialog(book, note, priceSuffix)
    }

    override fun showMembershipRequired() {
        buyBookView.showMembershipRequired()
    }

    override fun setDownloadEnabled(data: Boolean) {
        buyBookView.setDownloadEnabled(data)
    }

    override fun showSubscriptionNotFound() {
        buyBookView.showSubscriptionNotFound()
    }

    override fun showCoinPayment(viewModel: PayWithMebCoinViewModel) {
        buyBookView.showCoinPayment(viewModel)
    }

    override fun showBookOptions(book: Book2) {
        buyBookView.showBookOptions(book)
    }

    override fun setLoadingState(isLoading: Boolean) {
        buyBookView.setLoadingState(isLoading)
    }

    override fun showMebStampInfo(maxPercentUse: String) {
        buyBookView.showMebStampInfo(maxPercentUse)
    }

    override fun showRetry() {
        buyBookView.showRetry()
    }

    override fun navigateBack() {
        buyBookView.navigateBack()
    }

    override fun showPackageList(items: List<BookPackageItem>, onConfirmed: () -> Unit) {
        buyBookView.showPackageList(items, onConfirmed)
    }

    override fun showEmptyState() {
        buyBookView.showEmptyState()
    }

    override fun showRelatedBooks() {
        buyBookView.showRelatedBooks()
    }

    /**
     * Load-more is always allowed on this page.
     */
    override fun isLoadMoreEnabled(): Boolean {
        return true
    }

    override fun refreshContent() {
        buyBookView.refreshContent()
    }

    override fun showMessageAndOpenBook(title: String, message: String, book: Book2?, item: BuyableBookItem?) {
        buyBookView.showMessageAndOpenBook(title, message, book, item)
    }

    override fun showBenefit(position: Int, type: ContentFormat, priceSuffix: Boolean) {
        buyBookView.showBenefit(position, type, priceSuffix)
    }

    override fun showSeriesDialog(bookList: List<Book2>, note: Boolean, priceSuffix: Boolean, position: String?) {
        buyBookView.showSeriesDialog(bookList, note, priceSuffix, position)
    }

    override fun onRefreshRequested() {
        buyBookView.onRefreshRequested()
    }

    override fun onClearRequested() {
        buyBookView.onClearRequested()
    }

    override fun showSaleBanner() {
        buyBookView.showSaleBanner()
    }

    override fun refreshOwnership() {
        buyBookView.refreshOwnership()
    }

    override fun finishView() {
        buyBookView.finishView()
    }

    override fun showSubscriptionPrompt() {
        buyBookView.showSubscriptionPrompt()
    }

    override fun runAfterAnimation(onConfirmed: () -> Unit) {
        buyBookView.runAfterAnimation(onConfirmed)
    }

    override fun onRetryRequested() {
        buyBookView.onRetryRequested()
    }

    override fun onCancelRequested() {
        buyBookView.onCancelRequested()
    }

    override fun showBookNotInBundle(bundleName: String) {
        buyBookView.showBookNotInBundle(bundleName)
    }

    override fun openCart() {
        buyBookView.openCart()
    }

    override fun showTrialEnded() {
        buyBookView.showTrialEnded()
    }

    override fun showFavorite() {
        buyBookView.showFavorite()
    }

    override fun onQuantityChanged(book: Book2, position: Int) {
        buyBookView.onQuantityChanged(book, position)
    }

    override fun showRatingDialog() {
        buyBookView.showRatingDialog()
    }

    override fun onCheckoutRequested() {
        buyBookView.onCheckoutRequested()
    }

    override fun openUrl(title: String, directUrl: String) {
        buyBookView.openUrl(title, directUrl)
    }

    override fun openReader() {
        buyBookView.openReader()
    }

    override fun showCollections() {
        buyBookView.showCollections()
    }

    override fun showAuthorBooks() {
        buyBookView.showAuthorBooks()
    }

    override fun onBookSelected(book: Book2) {
        buyBookView.onBookSelected(book)
    }

    override fun showShareOptions() {
        buyBookView.showShareOptions()
    }

    override fun showPackageDetail() {
        buyBookView.showPackageDetail()
    }

    override fun showSeriesBooks() {
        buyBookView.showSeriesBooks()
    }

    override fun showBookSeries(book: Book2, item: BuyableBookItem) {
        buyBookView.showBookSeries(book, item)
    }

    override fun showPromotion() {
        buyBookView.showPromotion()
    }

    override fun showMobileNetworkWarning(data: Double, onUserConfirmed: (ConfirmationDownloadWithMobileNetwork) -> Unit) {
        buyBookView.showMobileNetworkWarning(data, onUserConfirmed)
    }

    override fun showPurchaseSuccess() {
        buyBookView.showPurchaseSuccess()
    }

    override fun showBookBenefit(book: Book2, priceSuffix: Boolean, hide: Boolean, subscription: BookSubscription) {
        buyBookView.showBookBenefit(book, priceSuffix, hide, subscription)
    }

    override fun showBookProgress(book: Book2, subscription: BookSubscription, position: Int, note: Int) {
        buyBookView.showBookProgress(book, subscription, position, note)
    }

    override fun showCoinDialog(viewModel: PayWithMebCoinViewModel) {
        buyBookView.showCoinDialog(viewModel)
    }

    override fun showEmptyItem() {
        // Flags the view model as empty; nothing here clears the flag again.
        getPresenter().isEmptyItem.set(true)
    }

    /**
     * Shows an error alert about the tag-count limit rather than refreshing the list.
     */
    override fun refreshList() {
        showAlertDialog(resources.getString(R.string.error),
                resources.getString(R.string.limit_search_tag_count_msg),
                "Ok",
                null,
                true,
                activity,
                null)
    }

    /**
     * Does nothing if any back-stack entry already exists, which prevents stacking a second
     * picker. On tablets the picker goes into a child container under the name "advanceSearch",
     * which popAdvanceSearchChild pops. Phones navigate instead. Nothing happens while detached.
     */
    override fun showCategoryGroups(data: AdvanceSearchCategoryGroupsInitialData) {
        if (hasBackStack()) {
            return
        }
        hideKeyboard(activity)
        activity?.let {
            if (isTablet(it)) {
                val trans = childFragmentManager.beginTransaction()
                trans.replace(R.id.advanceSearchTabletContainer, AdvanceSearchCategoryGroupsFragment.newInstance(data))
                trans.addToBackStack("advanceSearch")
                trans.commit()
            } else {
                navigateToAdvanceSearchCategoryGroups(data)
            }
        }
    }

    /**
     * Opens the initial selection as a click. A tag value is preferred, with 0 and "" standing in
     * for null id or name. Otherwise initialSearchValue is split at the first "_", so "12_abc"
     * becomes ClickInfo(12, "abc"). Without "_", both parts are the whole string. A non-numeric id
     * part throws NumberFormatException. With neither value set, nothing is called.
     */
    override fun hideTagSelector() {
        val data = when {
            initialData.initialSearchTagValue != null -> ClickInfo(initialData.initialSearchTagValue?.tagId
                    ?: 0, initialData.initialSearchTagValue?.tagName ?: "")
            !initialData.initialSearchValue.isNullOrEmpty() -> {
                val sub1 = initialData.initialSearchValue.substringBefore("_").toInt()
                val sub2 = initialData.initialSearchValue.substringAfter("_")
                ClickInfo(sub1, sub2)
            }
            else -> null
        }
        data?.let { presenter.onBookCellClick(it) }
    }

    override fun dismissDialog() {
        // Removes the view model's loading cell.
        getPresenter().hideLoadingCell()
    }

    override fun hideEmptyView() {
        // Updates the view model's loading cell rather than touching an empty view.
        getPresenter().updateLoadingCell()
    }

    override fun showSubscribeOffer() {
        buyBookView.showSubscribeOffer()
    }

    override fun showTitle(rowId: Int) {
        // Scrolls the list so the given row position is shown.
        binding.recyclerView.scrollToPosition(rowId)
    }

    override fun showFooter(editText: View?) {
        // Only hides the keyboard tied to the given view; no footer is touched.
        hideKeyboard(activity, editText)
    }

    override fun showDetail(data: BookDetailArgs) {
        navigateToBookDetail(data)
    }

    override fun setRefreshEnabled(isEnabled: Boolean) {
        // Maps the flag onto the view model's loading state.
        getPresenter().setLoading(isEnabled)
    }

    override fun showPromotions(mapData: HashMap<Int, UserCheckPromotionAPIData.PromotionListByBookId>?) {
        // A null map is ignored. Otherwise the view model applies the promotions keyed by book id.
        mapData?.let { getPresenter().applyPromotionData(it) }
    }

    override fun onStart() {
        super.onStart()
        started = true
    }

    override fun onStop() {
        started = false
        super.onStop()
    }

    /**
     * Pauses or resumes the buy flow's dialog queue. onPause passes true and onResume passes
     * false.
     */
    fun setPausedState(b: Boolean) {
        buyBookView.setDialogQueuePaused(b)
    }

    /**
     * Pops the child "advanceSearch" entry and everything above it. This happens only on tablets
     * while started, and the return exits the whole function. On phones it does nothing.
     */
    fun popAdvanceSearchChild() {
        activity?.let {
            if (!started)
                return
            if (isTablet(it)) {
                childFragmentManager.popBackStack("advanceSearch", POP_BACK_STACK_INCLUSIVE)
            }
        }
    }

    /**
     * Pops the activity-level "advanceSearch" entry inclusively, regardless of device or started
     * state.
     */
    fun popAdvanceSearch() {
        activity?.let { it ->
            it.supportFragmentManager?.let {
                it.popBackStack("advanceSearch", POP_BACK_STACK_INCLUSIVE)
            }
        }
    }

    /**
     * Checks the child manager on tablets and the activity's manager on phones. Any entry counts,
     * not only "advanceSearch". Returns false when detached.
     */
    private fun hasBackStack(): Boolean {
        activity?.let {
            val fragmentManager: FragmentManager?
            fragmentManager = when {
                isTablet(it) -> childFragmentManager
                else -> activity?.supportFragmentManager ?: return false
            }
            if (fragmentManager.backStackEntryCount > 0) {
                return true
            }
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before super, so a setUserVisibleHint call arriving from here on can track the
        // screen.
        viewCreated = true
        super.onViewCreated(view, savedInstanceState)
        // History is requested before setupRecyclerView attaches the adapter and registers the
        // view model callback.
        loadSearchTags()
        setupRecyclerView()
    }

    /**
     * Reports "Search_Tag_" plus the initial search value, or "no_keyword" when it is empty. An
     * empty value gives "Search_Tag_no_keyword". It runs only while the visible hint is set.
     */
    private fun trackScreen() {
        runWhenVisible(userVisibleHint) {
            AnalyticsTracker.trackScreen(this@StoreSearchTagFragment, "Search_Tag_" + initialData.initialSearchValue.takeIf { it.isNotEmpty() }.orDefault("no_keyword"))
        }
    }

    override fun onPause() {
        setPausedState(true)
        super.onPause()
    }

    override fun onResume() {
        setPausedState(false)
        super.onResume()
    }

    companion object {
        /**
         * The only path here that supplies the arguments onCreate requires.
         */
        fun newInstance(initialData: StoreSearchInitialData): StoreSearchTagFragment {
            val args = Bundle()
            args.putParcelable("initialData", initialData)
            val fragment = StoreSearchTagFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
