/*
 * A store search page that connects a presenter, a grid RecyclerView and a buy-book delegate.
 * onCreateView creates the presenter with this fragment as its view, and the presenter then drives
 * the page through the SearchView and BookListView callbacks: items arrive through setItems, and
 * the presenter sets each item's grid span. On tablets the advanced search opens as a child
 * fragment inside this page and closes when the list is touched; on phones it opens through
 * StoreNavigator. Lifecycle callbacks keep the attached and started flags current and pass start,
 * stop, resume and pause on to the presenter and the delegate.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belroto.meb.R
import com.belroto.meb.search.PreventAutoScrollLinearLayoutManager
import com.belroto.meb.search.StoreSearchInitialData
import com.belroto.meb.search.StoreSingleSearchPresenter
import com.belroto.meb.search.StoreSingleSearchPresenterImpl
import com.belroto.meb.search.advance.AdvanceSearchInitialData
import com.belroto.meb.store.buybook.BuyBookView
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.dialog.model.ConfirmationDownloadWithMobileNetwork
import com.belroto.meb.view.dialog.stamp.PayWithMebCoinViewModel
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

/**
 * Only the no-argument constructor below is public, so each fragment, including one the framework
 * recreates, builds its own BuyBookView and hands its book-list calls to it.
 */
class StoreSingleSearchFragment private constructor(private val buyBookView: BuyBookView) :
    BaseFragment(), BookListView by buyBookView, SearchView {

    constructor() : this(BuyBookView())

    /**
     * Set in onCreate from the arguments Bundle, so it can only be read from onCreate onward.
     */
    private lateinit var initialData: StoreSearchInitialData

    private var binding: FragmentStoreSingleSearchBinding? = null
    /**
     * True between onAttach and onDetach; setUserVisibleHint checks it before it touches the
     * presenter or tracking.
     */
    private var attached = false
    private var presenter: StoreSingleSearchPresenter? = null
    private var adapter: BindableRecyclerViewAdapter? = null
    /**
     * True between onStart and onStop; closeSearch does nothing while it is false, and isEmpty
     * returns it.
     */
    private var started = false

    companion object {
        /**
         * onCreate expects the Parcelable stored under "initialData", so the fragment must be
         * created here rather than with the bare constructor.
         */
        fun newInstance(initialData: StoreSearchInitialData): StoreSingleSearchFragment = StoreSingleSearchFragment().apply {
            arguments = Bundle().apply { putParcelable("initialData", initialData) }
        }
    }

    override fun isEmpty() = started

    override fun clearResults() {
        binding?.root?.requestFocus()
    }

    /**
     * The adapter gets the new list first, so scrolling to position 0 acts on the updated items.
     */
    override fun setItems(items: List<IBaseAdapterItemViewModel>, scrollToPosition: Boolean) {
        adapter?.updateItems(items)
        if (scrollToPosition) binding?.recyclerView?.scrollToPosition(0)
    }

    override fun setFilterState(viewModel: FilterState?) {
        binding?.viewModel = viewModel
    }

    override fun setInitialData(initialData: AdvanceSearchInitialData) {
        // Any back-stack entry counts as an open search, so repeated calls never stack a second
        // advanced search.
        if (hasOpenSearchFragment()) return
        activity?.run {
            if (UIUtils.isTablet(this)) {
                childFragmentManager.beginTransaction().run {
                    add(R.id.advanceSearchTabletContainer, AdvanceSearchFragment.newInstance(initialData))
                    // The tag lets closeSearch pop this entry later.
                    addToBackStack(advanceSearchTag)
                    commit()
                }
            } else {
                StoreNavigator.navigateToAdvanceSearch(this@StoreSingleSearchFragment, initialData)
            }
        }
    }

    /**
     * Tablets check this fragment's child manager and phones check the activity's manager,
     * matching where setInitialData puts the search. With no activity it returns false.
     */
    private fun hasOpenSearchFragment(): Boolean {
        activity?.run {
            val fm: FragmentManager = if (UIUtils.isTablet(this)) {
                childFragmentManager
            } else {
                this@StoreSingleSearchFragment.activity?.supportFragmentManager ?: return false
            }
            return fm.backStackEntryCount > 0
        }
        return false
    }

    override fun closeSearch() {
        // Popping applies only to tablets, because only there does the search sit on this
        // fragment's child back stack.
        if (activity == null || !started || !UIUtils.isTablet(activity)) return
        // POP_BACK_STACK_INCLUSIVE removes the tagged entry itself along with everything above it.
        childFragmentManager.popBackStack(advanceSearchTag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    private val advanceSearchTag = "advanceSearch"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attached = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the fragment was not built through newInstance.
        initialData = arguments?.getParcelable<StoreSearchInitialData>("initialData")!!
        trackScreen()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // onCreateView builds a new presenter and adapter each time the view is created, so
        // neither outlives the view it was made for.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_store_single_search, container, false)

        presenter = StoreSingleSearchPresenterImpl(this, BookRepository.getRepository(), UIUtils.isTablet(context ?: Logger.getAppContext()), initialData)
        adapter = BindableRecyclerViewAdapter(presenter = presenter!!)

        binding?.run {
            // Inside run, this refers to the binding, so the fragment's presenter is copied to a
            // local here and stored as the binding's layout variable a few lines later.
            val presenter = this@StoreSingleSearchFragment.presenter
            recyclerView.adapter = adapter
            // With no item animator, list updates show no change animations.
            recyclerView.itemAnimator = null

            // The column count comes from the book cell width plus a store margin on each side,
            // scaled to the display width.
            val columnCount = GridSpanCalculator.scaleWidthFromDisplayWidth(GridSpanCalculator.getBookCellItemWidth(), UIUtils.getDimen(R.dimen.store_item_margin) * 2, recyclerView.context)
            val layoutManager = PreventAutoScrollLinearLayoutManager(recyclerView.context, columnCount)
            // The presenter decides the span of each position against the column count computed
            // above.
            layoutManager.spanSizeLookup = SpanSizeLookup(columnCount, presenter, this@StoreSingleSearchFragment)
            recyclerView.layoutManager = layoutManager
            recyclerView.addOnScrollListener(ScrollListener(recyclerView, presenter, this@StoreSingleSearchFragment))

            this.presenter = presenter

            advanceSearchTitle.text = LocalizationHelper.getString(R.string.advance_search)

            if (UIUtils.isTablet(Logger.getAppContext())) {
                // On tablets a touch on the list closes an open advanced search. The listener
                // returns false, so the list still scrolls, and performClick keeps click handling
                // for accessibility.
                recyclerView.setOnTouchListener { v, event ->
                    if (hasOpenSearchFragment()) {
                        closeSearch()
                    }
                    v?.performClick()
                    false
                }
            }
        }

        // The presenter is told whether the page is currently visible to the user.
        presenter?.setRefreshing(userVisibleHint)
        return binding?.root
    }

    override fun onDestroyView() {
        presenter?.reloadData()
        super.onDestroyView()
    }

    override fun onDetach() {
        attached = false
        super.onDetach()
    }

    override fun onPause() {
        // While the fragment is paused, the delegate's dialog queue is paused too; onResume lifts
        // the pause before the presenter resumes.
        setPausedState(true)
        super.onPause()
    }

    override fun onResume() {
        setPausedState(false)
        super.onResume()
        presenter?.onResume()
    }

    override fun onStart() {
        super.onStart()
        // The flag is set before the presenter starts, so closeSearch works from inside the
        // presenter's start work.
        started = true
        // The presenter binds its search model, loads the history and listens on the bus while the page is started.
        presenter?.onStart(userVisibleHint)
    }

    override fun onStop() {
        // The flag is cleared before the presenter stops, which blocks closeSearch during and
        // after the stop.
        started = false
        presenter?.onStop()
        super.onStop()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Visibility can change before the fragment is attached; in that case the presenter and
        // tracking are left alone.
        if (attached) {
            presenter?.setLoadingVisible(isVisibleToUser)
            trackScreen()
        }
    }

    override fun hideKeyboard() {
        UIUtils.hideKeyboard(activity, binding?.searchBox)
        binding?.searchBox?.let {
            // After the keyboard hides, the cursor moves to the end of the search text.
            it.setSelection(it.text.length)
        }
    }

    override fun showLoading() {
        UIUtils.showProgress(activity)
    }

    override fun showResults(data: Event) {
        EventHandler.navigateToBookDetail(this@StoreSingleSearchFragment, data)
    }

    override fun setSearchMode(position: Int) {
        binding?.recyclerView?.scrollToPosition(position)
    }

    private fun trackScreen() {
        // Tracking happens only while the page is visible to the user.
        StringResources.runIf(userVisibleHint) {
            // The screen name joins the start tab and the search value. An empty search value is
            // passed as null, so getOrDefault receives "no_keyword" as its fallback.
            AnalyticsTracker.trackScreen(this@StoreSingleSearchFragment, "Search_${initialData.startTab}_${StringResources.getOrDefault(initialData.initialSearchValue.ifEmpty { null }, "no_keyword")}")
        }
    }

    private class SpanSizeLookup(private val spanCount: Int, private val presenter: StoreSingleSearchPresenter?, fragment: StoreSingleSearchFragment?) : GridLayoutManager.SpanSizeLookup() {
        /**
         * When there is no presenter, every item takes all spanCount columns: with 3 columns, each
         * item spans 3 and gets its own row.
         */
        override fun getSpanSize(position: Int): Int = presenter?.calculateSpanSize(position, spanCount) ?: spanCount
    }

    private class ScrollListener(private val view: RecyclerView, private val presenter: StoreSingleSearchPresenter?, fragment: StoreSingleSearchFragment?) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Calls with no movement, such as those after a layout pass, are ignored.
            if (dx == 0 && dy == 0) return
            // The cast depends on the layout manager set in onCreateView, which extends
            // LinearLayoutManager.
            val lastPos = (view.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            // The presenter's onSearchCleared runs once the last adapter item is visible: with 20
            // items, it fires when the last visible position is 19.
            if ((view.adapter?.itemCount?.minus(1) ?: -1) == lastPos) {
                presenter?.onSearchCleared()
            }
        }
    }

    /**
     * Each override from here on forwards its call to buyBookView without change, so the
     * delegate's fragment must be set before any of them run.
     */
    override fun bindAdapter(adapter: BindableRecyclerViewAdapter) = buyBookView.bindAdapter(adapter)
    override fun openCart() = buyBookView.openCart()
    override fun dismissSubscriptionDialog() = buyBookView.dismissSubscriptionDialog()
    override fun handleEvent(viewModel: BookFlexiblePriceViewModel) = buyBookView.handleEvent(viewModel)
    override fun showMessage(message: String) = buyBookView.showMessage(message)
    override fun selectItem(selectedPos: Int) = buyBookView.selectItem(selectedPos)
    override fun showBookDialog(book: Book2, adapterItem: BookItem) = buyBookView.showBookDialog(book, adapterItem)
    override fun hideBookDialog() = buyBookView.hideBookDialog()
    override fun showConfirmation(items: List<IBaseAdapterItemWithDiffCallback>, totalPrice: Double, onConfirmed: () -> Unit) = buyBookView.showConfirmation(items, totalPrice, onConfirmed)
    override fun showCheckoutDialog(book: Book2, requiresUpgrade: Boolean, skipConfirmation: Boolean) = buyBookView.showCheckoutDialog(book, requiresUpgrade, skipConfirmation)
    override fun showMembershipRequired() = buyBookView.showMembershipRequired()
    override fun showSubscriptionNotFound() = buyBookView.showSubscriptionNotFound()
    override fun showCoinDialog(viewModel: PayWithMebCoinViewModel) = buyBookView.showCoinDialog(viewModel)
    override fun showOnCoverImage(book: Book2) = buyBookView.showOnCoverImage(book)
    override fun setLoadingState(isLoading: Boolean) = buyBookView.setLoadingState(isLoading)
    override fun updateQuantity(book: Book2, quantity: Int) = buyBookView.updateQuantity(book, quantity)
    override fun showRetry() = buyBookView.showRetry()
    override fun showBookNotInBundle(bundleName: String) = buyBookView.showBookNotInBundle(bundleName)
    override fun showPackageList(items: List<BookPackageItem>, onConfirmed: () -> Unit) = buyBookView.showPackageList(items, onConfirmed)
    override fun showEmptyState() = buyBookView.showEmptyState()
    override fun refreshContent() = buyBookView.refreshContent()
    override fun showBenefit(totalBooks: Int, type: ContentFormat, isFreeTrial: Boolean) = buyBookView.showBenefit(totalBooks, type, isFreeTrial)
    override fun showSubscriptionPrompt() = buyBookView.showSubscriptionPrompt()
    override fun showTrialEnded() = buyBookView.showTrialEnded()
    override fun showMarkAsRead() = buyBookView.showMarkAsRead()
    override fun showSeriesDialog(bookList: List<Book2>, hasMore: Boolean, clearList: Boolean, message: String?) = buyBookView.showSeriesDialog(bookList, hasMore, clearList, message)
    override fun showSaleBanner() = buyBookView.showSaleBanner()
    override fun showCoverImage() = buyBookView.showCoverImage()
    override fun showFavorite() = buyBookView.showFavorite()
    override fun showPurchaseSuccess() = buyBookView.showPurchaseSuccess()
    override fun runAfterAnimation(onConfirmed: () -> Unit) = buyBookView.runAfterAnimation(onConfirmed)
    override fun showReview() = buyBookView.showReview()
    override fun showCollections() = buyBookView.showCollections()
    override fun showAuthorBooks() = buyBookView.showAuthorBooks()
    override fun hideDownloadPrompt() = buyBookView.hideDownloadPrompt()
    override fun showPackageDetail() = buyBookView.showPackageDetail()
    override fun onClear() = buyBookView.onClear()
    override fun showPaymentError() = buyBookView.showPaymentError()
    override fun showPromotion() = buyBookView.showPromotion()
    override fun onCancel() = buyBookView.onCancel()
    override fun setDownloadEnabled(isEnabled: Boolean) = buyBookView.setDownloadEnabled(isEnabled)
    override fun showCheckout(viewModel: PayWithMebCoinViewModel) = buyBookView.showCheckout(viewModel)
    override fun onRetry() = buyBookView.onRetry()
    override fun onRefresh() = buyBookView.onRefresh()
    override fun showShareOptions() = buyBookView.showShareOptions()
    override fun finishView() = buyBookView.finishView()
    override fun openReader() = buyBookView.openReader()
    override fun setupImage(book: Book2, item: BookItem) = buyBookView.setupImage(book, item)
    override fun checkout() = buyBookView.checkout()
    override fun showBookSeries(book: Book2, showQueueNote: Boolean, isFavorite: Boolean, subscription: Subscription) = buyBookView.showBookSeries(book, showQueueNote, isFavorite, subscription)

    // Delegation embed class instances
    fun setPausedState(isPaused: Boolean) = buyBookView.setDialogQueuePaused(isPaused)
    /**
     * Gives the delegate this fragment so that it can show its dialogs and navigate.
     */
    fun initDelegate(fragment: Fragment) = buyBookView.setFragment(fragment)

    init {
        // Runs during construction, after buyBookView is assigned, so the delegate has its
        // fragment before any lifecycle callback.
        initDelegate(this)
    }

    /**
     * The user's answer goes back to the caller through onUserConfirmed rather than as a return
     * value.
     */
    override fun showMobileNetworkWarning(sizeMb: Double, onUserConfirmed: (ConfirmationDownloadWithMobileNetwork) -> Unit) = buyBookView.showMobileNetworkWarning(sizeMb, onUserConfirmed)

    override fun showSubscribeOffer() = buyBookView.showSubscribeOffer()

    override fun showDownloadPrompt() = buyBookView.showDownloadPrompt()

    override fun getScreenName(): Boolean = true

    override fun showRelatedBooks() = buyBookView.showRelatedBooks()

    override fun showBookOptions(book: Book2) = buyBookView.showBookOptions(book)

    /**
     * Progress and bookmark values go to the delegate unchanged.
     */
    override fun showBookProgress(book: Book2, subscription: Subscription, percentCompleted: Int, bookmarkLocation: Int) = buyBookView.showBookProgress(book, subscription, percentCompleted, bookmarkLocation)

    override fun openUrl(title: String, directUrl: String) = buyBookView.openUrl(title, directUrl)

    override fun navigateBack() = buyBookView.navigateBack()

    override fun showRatingDialog() = buyBookView.showRatingDialog()

    override fun showSeriesBooks() = buyBookView.showSeriesBooks()

    /**
     * The book and its image may be null, and they go to the delegate as they are.
     */
    override fun showMessageAndOpenBook(title: String, message: String, book: Book2?, bookImage: BookItem?) = buyBookView.showMessageAndOpenBook(title, message, book, bookImage)

    override fun showSalePrice(maxPercentUse: String) = buyBookView.showSalePrice(maxPercentUse)
}
