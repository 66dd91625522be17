/*
 * Displays a series' books in a grid and acts as the view for a DetailSeriesPresenter, while a
 * BuyBookView handles purchase, dialog and navigation callbacks, both through BookListView
 * delegation and many explicit forwarding overrides. The Factory stores arguments that
 * onCreateView reads back to build the presenter, bind the BuffetViewModel, and set up a
 * GridLayoutManager whose span lookup makes header-like items full width. Scrolling near the end
 * of the list asks the presenter for more data, and the presenter's headerViewModel pushes each
 * new list into the adapter as a diff update. A standalone page loads at once, but inside
 * BookDetailViewPagerFragment the first load waits for the parent's ToggleViewModel to report an
 * idle scroll, through ScrollIdleObserver.
 */
package unnamed

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belroto.meb.R
import com.belroto.meb.business.store.model.cache.CacheValue
import com.belroto.meb.search.StoreSearchInitialData
import com.belroto.meb.store.buybook.BuyBookView
import com.belroto.meb.store.serie.DetailSeriesAdapterItem
import com.belroto.meb.store.serie.DetailSeriesPresenter
import com.belroto.meb.store.serie.IDetailSeriesPresenter
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.getBinding
import com.belroto.meb.view.viewModelOfFragment
import com.belroto.meb.view.dialog.model.ConfirmationDownloadWithMobileNetwork
import com.belroto.meb.view.dialog.stamp.PayWithMebCoinViewModel
import com.belroto.meb.view.viewmodel.BaseLoadingAdapterItem
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

/**
 * Shows the books of a series in a grid.
 *
 * When hosted in [BookDetailViewPagerFragment], the first load waits until the
 * pager reports an idle scroll state and is done only once ([autoLoaded]).
 */
class DetailSeriesFragment private constructor(private val buyBookView: BuyBookView) :
    ActiveAwareFragment(), BookListView by buyBookView, BookStoreView {

    /**
     * The public no-arg constructor creates a fresh BuyBookView, so each instance owns its own buy
     * view; the private primary constructor lets the class delegate BookListView to that same
     * object it forwards to.
     */
    constructor() : this(BuyBookView())

    /**
     * Assigned in onCreateView; scrollToPosition reads it, so calling that before the view exists
     * throws an uninitialized-property error.
     */
    private lateinit var binding: SeriesDetailBinding
    /**
     * Created in onCreateView only when arguments are present; otherwise it stays null and every
     * presenter?. call, including the initial load, is skipped.
     */
    var presenter: IDetailSeriesPresenter? = null
        private set
    /**
     * Built in onCreateView with the presenter; its items list drives the span lookup, the
     * load-more check and showEmptyItem.
     */
    var adapter: BindableRecyclerViewAdapter? = null
        private set
    /**
     * Kept so dismissFollowDialog can close the dialog opened by showFollowDialog; each new call
     * replaces the reference.
     */
    private var followDialog: BookBottomSheet? = null
    /**
     * Read from the arguments in onCreateView and passed to the presenter.
     */
    private var isBundle = false


    /**
     * Set by ScrollIdleObserver after its first load, so later idle events from the pager do not
     * load the series again.
     */
    private var autoLoaded = false
    /**
     * True when the parent is BookDetailViewPagerFragment; decides deferred loading, the hidden
     * initial root and the title toggling on scroll.
     */
    private var hasPagerParent = false
    /**
     * Bound to the layout; loading, title, empty-content and retry flags are all set through its
     * observable fields.
     */
    val viewModel = BuffetViewModel()

    /**
     * Holds the key of the chosen sort, starting at newest first; StringResources.stringOf turns
     * it into the label that is pre-selected in the sort menu.
     */
    var sortOrder = StoreSeriesSortOrder.SORT_BY_NEW.data

    /**
     * Copied from the arguments in onCreateView; cacheValue also names the analytics screen.
     */
    var cacheValue = ""
    var pageCache = ""

    companion object Factory {
        /**
         * Stores all four values under string keys that onCreateView and openPublisher read back;
         * the fragment receives them only through arguments, so they survive re-creation by the
         * fragment manager.
         */
        fun newInstance(
            pageName: String, cacheValue: String, pageCache: String,
            isBundle: Boolean
        ): DetailSeriesFragment {
            val fragment = DetailSeriesFragment()
            val bundle = Bundle()
            bundle.putString("pageName", pageName)
            bundle.putString("cacheValue", cacheValue)
            bundle.putString("pageCache", pageCache)
            bundle.putBoolean("isBundle", isBundle)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Runs during construction, so the buy view already holds this fragment before any lifecycle
     * callback or forwarded call reaches it.
     */
    init {
        attachFragment(this)
    }

    override fun attachFragment(fragment: Fragment) {
        buyBookView.setFragment(fragment)
    }


    override fun setPageActive(value: Boolean) {
        buyBookView.setPageActive(value)
    }

    override fun showLoading() {
        viewModel.isLoading.set(true)
    }

    override fun hideLoading() {
        viewModel.isLoading.set(false)
    }

    override fun setTitle(title: String) {
        viewModel.title.set(title)
    }

    override fun navigateBackOutOfBookDetail() {
        navigateBackUntilNot(BookDetailViewPagerFragment::class)
    }

    /**
     * Like most view callbacks in this class, this one is forwarded unchanged to the buy view.
     */
    override fun refreshOwnership() {
        buyBookView.refreshOwnership()
    }

    override fun showBookSeries(book: Book2, adapterItem: BuyableBookItem) {
        buyBookView.showBookSeries(book, adapterItem)
    }

    override fun showRelatedBooks() {
        buyBookView.showRelatedBooks()
    }

    override fun showRetry() {
        buyBookView.showRetry()
    }

    override fun showBookBenefit(
        book: Book2, buttonLabel: Boolean, showExpiredMessage: Boolean,
        subscription: BookSubscription
    ) {
        buyBookView.showBookBenefit(book, buttonLabel, showExpiredMessage, subscription)
    }

    override fun showRatingDialog() {
        buyBookView.showRatingDialog()
    }

    override fun showPackageDetail() {
        buyBookView.showPackageDetail()
    }

    override fun onRefreshRequested() {
        buyBookView.onRefreshRequested()
    }

    override fun showShareDialog(um: ShareData?) {
        // The presenter is passed as the dialog's handler; without a fragment manager the dialog
        // is built but never shown.
        val popUpDialog = TitledDialogFragment.Builder().apply {
            setData(um, R.layout.dialog_share, presenter)
            hideCloseIcon()
            title(StringResources.stringOf(R.string.share_shorttext))
            gravity(Gravity.CENTER)
        }.build()
        fragmentManager?.let { popUpDialog.show(it, "") }
    }

    override fun showFollowDialog(sm: BookInfoViewModel?) {
        // The reference is stored before showing so dismissFollowDialog can later close this
        // dialog.
        followDialog = TitledDialogFragment.Builder().apply {
            setData(sm, R.layout.dialog_button_follow, presenter)
            title(StringResources.stringOf(R.string.follow_text))
            gravity(Gravity.CENTER)
            hideCloseIcon()
        }.build()
        // Book info is attached only for a non-null model; with null the dialog is still built and
        // shown.
        if (sm != null) {
            followDialog?.setBookInfo(sm)
        }
        followDialog?.let { dialog -> fragmentManager?.let { fm -> dialog.show(fm, "") } }
    }

    override fun openCategory(categoryId: Int, categoryName: String) {
        // The numeric id is turned into a string CacheValue and paired with the CATEGORY_ID page
        // cache.
        NavigationHelper.navigateToCacheCategoryPage(
            this, categoryName, CacheValue(categoryId.toString()),
            PageCache.CATEGORY_ID
        )
    }

    /** The series page's own message (BookStoreView's), not the buy view's. */
    override fun showMessage(message: String) {
        // Nothing is shown once the fragment is detached and context is null.
        context?.let {
            showAlertMessage(context = it,
                desc = message)
        }
    }

    /**
     * Only resets the visible state to loading with no retry screen; it does not itself ask the
     * presenter for data.
     */
    override fun reload() {
        showLoading()
        hideTapToRetry()
    }

    override fun showSortMenu(
        view: View,
        item: StoreSeriesItemViewModel
    ) {
        // The two entries are the labels for newest and oldest first; the choice is matched by
        // comparing the selected text against those same labels, so text matching neither changes
        // nothing.
        context?.let {
            val popUpDialog = ListPopupDialog.createWithoutTheme(
                it,
                *arrayOf(
                    StringResources.stringOf(StoreSeriesSortOrder.SORT_BY_NEW.data),
                    StringResources.stringOf(StoreSeriesSortOrder.SORT_BY_OLD.data)
                )
            )
            popUpDialog.listener = object : ListPopupDialog.ItemClickListener<String> {
                override fun onItemClick(position: Int, selectedItem: String) {
                    when {
                        selectedItem == StringResources.stringOf(StoreSeriesSortOrder.SORT_BY_NEW.data) -> {
                            // Each branch updates three things in step: the stored key used for
                            // pre-selection, the header item's own sort, and the presenter flag,
                            // false for newest first and true for oldest first.
                            sortOrder = StoreSeriesSortOrder.SORT_BY_NEW.data
                            item.sortNewToOld()
                            presenter?.setSortOldToNew(false)
                        }
                        selectedItem == StringResources.stringOf(StoreSeriesSortOrder.SORT_BY_OLD.data) -> {
                            sortOrder = StoreSeriesSortOrder.SORT_BY_OLD.data
                            item.sortOldToNew()
                            presenter?.setSortOldToNew(true)
                        }
                    }

                }
            }
            // Pre-selects the entry for the current sortOrder, so after choosing oldest first the
            // next menu opens with that entry marked.
            popUpDialog.setSelectedItem(StringResources.stringOf(sortOrder))
            popUpDialog.showAtAnchor(view)
        }
    }

    override fun onDataEvent(data: BookDetailArgs) {
        BookDetailNavigation.navigateToBookDetail(this, data)
    }

    override fun openPublisher(
        publisherId: Int,
        publisherName: String,
        isAudio: Boolean
    ) {
        // isBundle is read again from the arguments and defaults to false when there are none;
        // isAudio picks the AUDIO type filter, otherwise BOOK, and the page always lists top paid
        // items in all categories.
        val cacheOfPublisher = CacheValue.of(publisherId.toString())
        NavigationHelper.navigateToCachePage(
            this, publisherName, cacheOfPublisher,
            PageCache.PUBLISHER_ID, ListCategory.ALL, arguments?.getBoolean("isBundle") ?: false,
            if (isAudio) TypeFilter.AUDIO else TypeFilter.BOOK,
            cacheType = StoreCacheType.TOP_PAID
        )
    }

    override fun scrollToPosition(position: Int) {
        binding.recyclerView.scrollToPosition(position)
    }

    override fun onSeriesNotFound() {
        // The alert is shown before navigating back, and the navigation still happens when there
        // is no context.
        context?.let {
            showAlertMessage(it,
                desc = "Not Found Series"
            )
        }
        getFragmentNavigatorHost()?.navigateBack()
    }

    override fun updateItems(item: List<IBaseAdapterItemWithDiffCallback>) {
        adapter?.updateItemWithDiffCallback(item)
    }

    override fun showSeriesBookPicker(seriesName: String, bookInSeries: List<Book2>) {
        // The picker opens only while the fragment is resumed, so a presenter callback arriving in
        // any other state is dropped.
        if (!isResumed) {
            return
        }
        fragmentManager?.let { fm ->
            SeriesDialogs.showBookSelection(fm, seriesName, bookInSeries) { addedBooks: List<Book2>?, booksToBuy: List<Book2>? ->
                if (!booksToBuy.isNullOrEmpty()) {
                    showSeriesDialog(booksToBuy, false, forceDownload = false, seriesName = seriesName)
                } else if (!addedBooks.isNullOrEmpty()) {
                    showMessageAndOpenBook(
                        UIUtils.getString(R.string.add_book_success_title),
                        UIUtils.getString(R.string.add_book_success_description)
                    )
                } else {
                    dismissSubscriptionDialog()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = getBinding(R.layout.fragment_detail_series, container
        )

        // Read once and reused for the pager check, the toolbar host and the idle observer below.
        val parentFragment = parentFragment
        hasPagerParent = parentFragment is BookDetailViewPagerFragment
        if (hasPagerParent) {
            // Inside the book detail pager the root starts hidden.
            viewModel.loading.set(true)
            binding.root.hide()
        }
        showLoading()

        val args = arguments
        if (args != null) {
            val pageName = args.getString("pageName")
            // Both strings pass through StringResources.orEmpty before they are stored in the
            // fields and handed to the presenter.
            val initCacheValue = StringResources.orEmpty(args.getString("cacheValue"))
            val initPageCache = StringResources.orEmpty(args.getString("pageCache"))

            cacheValue = initCacheValue
            pageCache = initPageCache
            isBundle = args.getBoolean("isBundle")
            // The fragment itself is the presenter's view, so presenter results come back through
            // the overrides in this class.
            presenter = DetailSeriesPresenter(
                this, initCacheValue, initPageCache,
                isBundle
            )

            (parentFragment as? ToolbarHost)
                ?.let {
                    // Only a parent that is a ToolbarHost gets the page title and a back button;
                    // other parents are left untouched.
                    it.setTitle(args.getString("pageName") ?: "")
                    it.setBackEnabled(true)
                }
        }
        // takeIf turns an empty cacheValue into null, so orDefault receives no_data as the
        // fallback; a cacheValue of 42 gives the screen name Series_42.
        AnalyticsTracker.trackScreen(
            this,
            "Series_" + StringResources.orDefault(cacheValue.takeIf { it.isNotEmpty() }, "no_data")
        )

        // The presenter bound here is null when the fragment had no arguments.
        binding.setViewModel(viewModel)
        binding.setPresenter(presenter)
        adapter = BindableRecyclerViewAdapter(presenter = presenter)
        val recyclerView = binding.recyclerView
        recyclerView.adapter = adapter
        // The result is used as the GridLayoutManager span count, computed from the store item
        // width and twice the item margin.
        val cellWidth = StoreLayoutSizes.columnCount(
            StoreLayoutSizes.itemWidth,
            UIUtils.getDimensionPixelSize(R.dimen.store_item_margin) * 2,
            recyclerView.context
        )
        val layoutManager =
            GridLayoutManager(recyclerView.context, cellWidth).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Series header, menu and sort items span the whole row and everything else
                    // takes one column; with a span count of 3, a DetailSeriesAdapterItem fills a
                    // row alone while book items sit three per row.
                    override fun getSpanSize(position: Int): Int {
                        val item = adapter?.items?.get(position)
                        return if (item is DetailSeriesAdapterItem ||
                            item is BookDetailMenuItem ||
                            item is StoreSeriesItemViewModel
                        ) {
                            cellWidth
                        } else {
                            1
                        }
                    }
                }
            }
        recyclerView.layoutManager = layoutManager
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val manager = recyclerView.layoutManager as GridLayoutManager
                val firstVisible = manager.findFirstVisibleItemPosition()
                val lastVisible = manager.findLastVisibleItemPosition()
                // With 20 items shouldLoad is 17, so once the last visible position reaches 18 and
                // the final item is a loading placeholder, the presenter's refresh runs; without
                // that placeholder no further load is requested.
                val shouldLoad = adapter?.itemCount?.minus(3)
                if (shouldLoad != null &&
                    adapter?.items?.lastOrNull() is BaseLoadingAdapterItem &&
                    shouldLoad < lastVisible
                ) {
                    presenter?.refresh()
                }

                // Only pager-hosted pages toggle the title: showTitle is false while position 0 is
                // the first visible item and true once it scrolls past.
                if (hasPagerParent) {
                    // Set to hide the title when first book/series is visible
                    viewModel.showTitle.set(firstVisible > 0)
                }

            }
        })

        // Registered on the presenter's header model, so with no presenter the adapter never
        // receives list updates through this path.
        presenter?.headerViewModel?.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            // Each change to headerViewModel (the list) replaces the whole adapter list through a diff and
            // ends the loading state.
            override fun onPropertyChanged(sender: Observable, i: Int) {
                // A null list counts as empty: loading still ends, and isContentEmpty is only ever
                // cleared here, never set.
                val items = presenter?.headerViewModel?.itemList ?: emptyList()
                adapter?.updateItemWithDiffCallback(items)
                hideLoading()
                if (items.isNotEmpty()) {
                    viewModel.isContentEmpty.set(false)
                }

            }
        })

        // Pull-to-refresh is switched off and its spinner cleared; loading is driven by the
        // presenter and scrolling instead.
        binding.pullToRefreshLayout.apply {
            isEnabled = false
            isRefreshing = false
        }
        // A standalone page refreshes immediately; in the pager, the parent's ToggleViewModel
        // state is observed with this fragment as the lifecycle owner and ScrollIdleObserver makes
        // the first refresh. In both cases onRefresh is called afterwards.
        presenter?.let { safePresenter ->
            if (hasPagerParent) {
                // The non-null assertions hold because hasPagerParent is true only when the parent
                // is a BookDetailViewPagerFragment.
                parentFragment!!.viewModelOfFragment(ToggleViewModel::class.java
                ).state.observe(this,
                    ScrollIdleObserver(safePresenter, this, parentFragment!!)
                )
            } else {
                safePresenter.refresh()
            }
            safePresenter.onRefresh()
        }
        return binding.root
    }


    override fun onDestroyView() {
        // The presenter is called before the superclass tears the view down.
        presenter?.onLoadMore()
        super.onDestroyView()
    }

    override fun showMebStampInfo(message: String) {
        buyBookView.showMebStampInfo(message)
    }

    override fun navigateBack() {
        buyBookView.navigateBack()
    }

    override fun onPause() {
        setPageActive(true)
        super.onPause()
    }

    override fun onResume() {
        setPageActive(false)
        super.onResume()
    }

    override fun openSeries(seriesId: Int, seriesName: String) {
        NavigationHelper.navigateToSeriesPage(this, seriesName, seriesId, false)
    }

    override fun setLoadingState(isLoading: Boolean) {
        buyBookView.setLoadingState(isLoading)
    }

    /** Hides the tap to retry screen. */
    fun hideTapToRetry() {
        viewModel.tapToRetryViewModel.isShowing.set(false)
    }

    override fun openSearch(searchData: StoreSearchInitialData) {
        NavigationHelper.navigateToSearchPage(this, searchData)
    }

    override fun showSeriesBooks() {
        buyBookView.showSeriesBooks()
    }

    override fun showCoinDialog(viewModel: PayWithMebCoinViewModel) {
        buyBookView.showCoinDialog(viewModel)
    }

    override fun showEmptyState() {
        buyBookView.showEmptyState()
    }

    override fun showDownloadPrompt() {
        buyBookView.showDownloadPrompt()
    }

    override fun hideDownloadPrompt() {
        buyBookView.hideDownloadPrompt()
    }

    override fun setDownloadEnabled(enabled: Boolean) {
        buyBookView.setDownloadEnabled(enabled)
    }

    override fun onRetryRequested() {
        buyBookView.onRetryRequested()
    }

    override fun showSubscribeOffer() {
        buyBookView.showSubscribeOffer()
    }

    override fun showBookProgress(
        book: Book2,
        subscription: BookSubscription,
        startProgress: Int,
        endProgress: Int
    ) {
        buyBookView.showBookProgress(book, subscription, startProgress, endProgress)
    }

    override fun bindAdapter(adapter: BindableRecyclerViewAdapter) {
        buyBookView.bindAdapter(adapter)
    }

    /**
     * Ends loading and shows the retry screen; reload reverses both.
     */
    override fun showError() {
        hideLoading()
        showTapToRetry()
    }

    override fun showProgress2() {
        buyBookView.showProgress2()
    }

    override fun openCart() {
        buyBookView.openCart()
    }

    override fun showSubscriptionPrompt() {
        buyBookView.showSubscriptionPrompt()
    }

    override fun dismissSubscriptionDialog() {
        buyBookView.dismissSubscriptionDialog()
    }

    override fun showMessageAndOpenBook(
        title: String,
        message: String,
        book: Book2?,
        bookItemViewModel: BuyableBookItem?
    ) {
        buyBookView.showMessageAndOpenBook(title, message, book, bookItemViewModel)
    }

    override fun handleEvent(viewModel: BookFlexiblePriceViewModel) {
        buyBookView.handleEvent(viewModel)
    }

    override fun openReader() {
        buyBookView.openReader()
    }

    override fun onBookRemoved(book: Book2) {
        buyBookView.onBookRemoved(book)
    }

    override fun showSeriesDialog(
        bookList: List<Book2>,
        forceSelect: Boolean,
        forceDownload: Boolean,
        seriesName: String?
    ) {
        buyBookView.showSeriesDialog(bookList, forceSelect, forceDownload, seriesName)
    }

    override fun showBookOptions(book: Book2) {
        buyBookView.showBookOptions(book)
    }

    override fun showCheckoutDialog(book: Book2, showRetry: Boolean, forceSelect: Boolean) {
        buyBookView.showCheckoutDialog(book, showRetry, forceSelect)
    }

    override fun getScreenName(): Boolean {
        return true
    }

    override fun showMobileNetworkWarning(
        bookSize: Double,
        onUserConfirmed: (ConfirmationDownloadWithMobileNetwork) -> Unit
    ) {
        buyBookView.showMobileNetworkWarning(bookSize, onUserConfirmed)
    }

    override fun showPromotion() {
        buyBookView.showPromotion()
    }

    override fun showCollections() {
        buyBookView.showCollections()
    }

    override fun showPackageList(
        items: List<BookPackageItem>,
        onConfirmed: () -> Unit
    ) {
        buyBookView.showPackageList(items, onConfirmed)
    }

    override fun showAuthorBooks() {
        buyBookView.showAuthorBooks()
    }

    override fun onCancelRequested() {
        buyBookView.onCancelRequested()
    }

    override fun showBookDialog(book: Book2, item: BuyableBookItem) {
        buyBookView.showBookDialog(book, item)
    }

    fun showTapToRetry() {
        viewModel.tapToRetryViewModel.isShowing.set(true)
    }

    override fun showBookNotInBundle(bundleName: String) {
        buyBookView.showBookNotInBundle(bundleName)
    }

    override fun showMaxPercentUse(maxPercentUse: String) {
        buyBookView.showMaxPercentUse(maxPercentUse)
    }

    override fun showPurchaseSuccess() {
        buyBookView.showPurchaseSuccess()
    }

    override fun showPaymentError() {
        buyBookView.showPaymentError()
    }

    override fun clearSelection() {
        buyBookView.clearSelection()
    }

    override fun showEmptyItem() {
        // The content-not-found view appears only when the adapter exists and holds no items; a
        // null adapter or a non-empty list leaves it hidden.
        if (adapter?.items?.isEmpty() == true) {
            viewModel.contentNotFoundViewModel.isShowing.set(true)
        }
    }

    override fun showSharedDialog() {
        buyBookView.showSharedDialog()
    }

    override fun onQuantityChanged(book: Book2, price: Int) {
        buyBookView.onQuantityChanged(book, price)
    }

    override fun onItemSelected(id: Int) {
        buyBookView.onItemSelected(id)
    }

    override fun runAfterAnimation(onConfirmed: () -> Unit) {
        buyBookView.runAfterAnimation(onConfirmed)
    }

    override fun refreshContent() {
        buyBookView.refreshContent()
    }

    override fun showSaleBanner() {
        buyBookView.showSaleBanner()
    }

    override fun finishView() {
        buyBookView.finishView()
    }

    override fun showFavorite() {
        buyBookView.showFavorite()
    }

    override fun onCheckoutRequested() {
        buyBookView.onCheckoutRequested()
    }

    override fun onClearRequested() {
        buyBookView.onClearRequested()
    }

    override fun showShareOptions() {
        buyBookView.showShareOptions()
    }

    override fun showTrialEnded() {
        buyBookView.showTrialEnded()
    }

    override fun showCoverImage() {
        buyBookView.showCoverImage()
    }

    override fun showBenefit(
        productId: Int,
        type: ContentFormat,
        isBundle: Boolean
    ) {
        buyBookView.showBenefit(productId, type, isBundle)
    }

    override fun openUrl(title: String, directUrl: String) {
        buyBookView.openUrl(title, directUrl)
    }

    override fun showCoinConfirmation(viewModel: PayWithMebCoinViewModel) {
        buyBookView.showCoinConfirmation(viewModel)
    }

    override fun showConfirmation(
        items: List<IBaseAdapterItemWithDiffCallback>,
        totalPriceInStamp: Double,
        onConfirmed: () -> Unit
    ) {
        buyBookView.showConfirmation(items, totalPriceInStamp, onConfirmed)
    }

    override fun dismissFollowDialog() {
        // Does nothing when showFollowDialog was never called.
        followDialog?.dismiss()
    }

    override fun showSubscriptionNotFound() {
        buyBookView.showSubscriptionNotFound()
    }

    /**
     * Loads the series once, as soon as the parent reports an idle scroll state.
     */
    private class ScrollIdleObserver(
        private val presenter: IDetailSeriesPresenter,
        private val owner: DetailSeriesFragment,
        fragment: Fragment
    ) : Observer<Boolean?> {

        /**
         * A null or false state is ignored; the first true value loads and sets autoLoaded on the
         * fragment, and because the flag lives on the fragment instance, an observer registered
         * again after the view is re-created does not load a second time.
         */
        override fun onChanged(isScrollIdle: Boolean?) {
            if (isScrollIdle == true && owner.autoLoaded.not()) {
                presenter.refresh()
                owner.autoLoaded = true
            }
        }

    }

}
