/*
 * Shows a book's detail page as a fragment whose presenter drives the screen through
 * IBookDetailView calls. The fragment forwards each of those calls to a nested BookDetailView,
 * which holds a back-reference to the fragment and reaches the fragment's binding, presenter,
 * adapter, follow dialog and helpers to show dialogs, navigate and flip view-model flags. Initial
 * data is resolved once, either from the instance set by newInstance or from the "argInitialData"
 * arguments. The lifecycle order matters: onCreateView runs initPresenter and then
 * setupRecyclerView, onViewCreated calls the presenter's onViewCreated before its onResume, and
 * onDestroyView releases the presenter and then the helpers.
 */
package com.belroto.meb.store.bookdetail

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belroto.meb.R
import com.belroto.meb.business.store.model.cache.CacheValue
import com.belroto.meb.dataaccess.webservice.books.TocChapter
import com.belroto.meb.search.StoreSearchInitialData
import com.belroto.meb.store.buybook.BuyBookView
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.getBinding
import com.belroto.meb.view.viewModelOfFragment
import com.belroto.meb.view.ThemeBindingHelper
import com.belroto.meb.view.dialog.model.ConfirmationDownloadWithMobileNetwork
import com.belroto.meb.view.dialog.stamp.PayWithMebCoinViewModel
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import kotlinx.coroutines.delay
import unnamed.ActivityUtils
import unnamed.Analytics
import unnamed.AnalyticsTracker
import unnamed.BackgroundScope
import unnamed.Book
import unnamed.BookBottomSheet
import unnamed.BookDetailArgs
import unnamed.BookDetailPagerViewModel
import unnamed.BookDetailViewModel
import unnamed.BookDetailViewPagerFragment
import unnamed.BookFlexiblePriceViewModel
import unnamed.BookItem
import unnamed.BookListView
import unnamed.BookPackageItem
import unnamed.BookSubscription
import unnamed.CacheKeyType
import unnamed.Comment
import unnamed.CommentActionController
import unnamed.CommentItemViewModel
import unnamed.copy
import unnamed.CommentMenuItem
import unnamed.CommentModel
import unnamed.ContentFormat
import unnamed.DisplayUtils
import unnamed.FollowViewModel
import unnamed.FragmentBookDetailRootLayoutBinding
import unnamed.GlobalState
import unnamed.ListPopupDialog
import unnamed.MenuItemModel
import unnamed.MultiOptionItem
import unnamed.MultiOptionMenuFactory
import unnamed.OptionMenuListener
import unnamed.PresenterManager
import unnamed.ShareData
import unnamed.ShareHelper
import unnamed.ShareViewDelegate
import unnamed.ShelfNavigator
import unnamed.SpoilerPreferences
import unnamed.StringResources
import unnamed.TitledDialogFragment
import unnamed.TypeFilter
import unnamed.UiScope
import unnamed.ViewInsetsHelper
import unnamed.WriteCommentViewModel
import unnamed.launchCoroutine
import unnamed.navigateToBookDetail
import unnamed.navigateToCacheCategoryPage
import unnamed.navigateToMagazinePage
import unnamed.navigateToPublisherPage
import unnamed.navigateToSearchPage
import unnamed.navigateToSeriesPage
import unnamed.navigateToZoomActivity
import unnamed.showAlertMessage
import unnamed.showTableOfContents
import unnamed.Book2
import unnamed.BookInfoViewModel
import unnamed.ItemMenuAction
import unnamed.SelectableListItem
import unnamed.SubscriptionDescriptionItem
import unnamed.AddCommentItemViewModel
import unnamed.BookDetailPagerData
import unnamed.PageCache
import unnamed.Navigator
import unnamed.StoreCacheType
import unnamed.navigateToCachePage
import unnamed.CacheItemViewModel
import unnamed.CoverImage
import com.belroto.meb.view.dialog.showAlertDialog

/**
 * Each fragment owns its own BookDetailView, made by the public no-argument constructor.
 * BookListView members that are not overridden below are generated by Kotlin class delegation and
 * forward to that same object. The IBookDetailView members are forwarded by hand further down.
 */
class BookDetailMainFragment private constructor(private val viewDelegate: BookDetailView) :
    Fragment(), IBookDetailView, BookListView by viewDelegate, OptionMenuListener {

    /**
     * Android recreates fragments through a public no-argument constructor, so this one must stay.
     * It supplies a fresh BookDetailView with a default ShareViewDelegate.
     */
    constructor() : this(BookDetailView())

    /**
     * Set only by newInstance on a fresh instance. After the system recreates the fragment, this
     * is null and lazyData rebuilds the data from the arguments bundle, with null as the second
     * field.
     */
    private var initialData: BookDetailFragmentData? = null
    /**
     * Null until initPresenter inflates the layout. Delegate calls that need the list or the
     * option menu button read it through the fragment and do nothing while it is null.
     */
    private var binding: FragmentBookDetailRootLayoutBinding? = null
    /**
     * The follow dialog most recently built by BookDetailView.showFollowDialog. It is kept here so
     * that dismissFollowDialog can reach it.
     */
    private var dialog: BookBottomSheet? = null
    /**
     * Created in initPresenter. It gets the model's whole itemList from both the view-model
     * property callback and refreshList.
     */
    private var adapter: BookDetailRecyclerViewAdapter? = null
    private var presenter: IBookDetailPresenter? = null

    /**
     * Runs during construction, so the delegate knows its fragment before any lifecycle callback.
     * Properties declared below, such as lazyData, presenterManager and commentHandler, are not
     * yet initialized at this point, which is why attachView touches only viewDelegate.
     */
    init {
        this.attachView(this)
    }

    /**
     * Resolved once, on first access. It prefers the instance stored by newInstance; otherwise it
     * unpacks the Parcelable saved under argInitialData. With no arguments or no such key, the !!
     * operators throw NullPointerException, and a value of another type makes the cast throw
     * ClassCastException.
     */
    private val lazyData: Lazy<BookDetailFragmentData> = lazy {
        this.initialData ?: run {
            val args: Bundle? = getArguments()
            val initialArguments = args!!.getParcelable<Parcelable>("argInitialData")!! as BookDetailFragmentArguments
            BookDetailFragmentData(initialArguments, null)
        }
    }

    /**
     * Attached to the presenter and the fragment manager in initPresenter, and cleared in
     * releaseHelpers. The delegate's onSelectionChanged is routed here.
     */
    private val presenterManager = PresenterManager()
    /**
     * Comment edit, reply, menu and subscription actions from the delegate go through this
     * controller. It is bound to the presenter and this fragment in initPresenter, and its
     * references are dropped in releaseHelpers.
     */
    private val commentHandler = CommentActionController()

    /**
     * Opens a single-choice popup anchored on the option menu button. It returns without showing
     * anything when the fragment has no context or the layout is not inflated. Both showMoreMenu's
     * plain branch and showRecommendations use it; the latter passes cover images as the items.
     */
    fun <T> showOptionMenu(
        items: List<T>,
        selectedItem: T?,
        onItemSelected: (T) -> Unit
    ) {
        val context = getContext() ?: return
        val anchor = this.binding?.optionMenuButton ?: return
        val builder = ListPopupDialog.Builder<T>(context)
        builder.addModels(items)
        val menuDialog = builder.build()
        // The popup reports both an index and an item; only the item reaches the caller's
        // callback.
        menuDialog.listener = (object : ListPopupDialog.ItemClickListener<T> {
            override fun onItemClick(index: Int, item: T) {
                onItemSelected(item)
            }
        })
        // A row is marked as selected only when one is given. Both callers in this document pass
        // null, so they open with no row preselected.
        if (null != selectedItem) {
            menuDialog.setSelectedItem(selectedItem)
        }
        menuDialog.show(anchor)
    }

    /**
     * Answers the option-menu listener with the presenter's verdict on whether the item is
     * selectable. The !! requires initPresenter to have run first.
     */
    override fun onOptionMenuSelected(
        menuItem: MenuItemModel,
        menuItemView: View?
    ): Boolean {
        return this.presenter!!.isItemSelectable(menuItem)
    }

    /**
     * Used only in the no-limits layout branch of setupRecyclerView, together with the status-bar
     * top padding.
     */
    private fun setWindowBackground(view: View) {
        view.setBackground(ThemeBindingHelper.windowBackground())
    }

    /**
     * Called from onViewCreated. Inside the pager, the presenter's onResume waits until the pager
     * view model's state reports true. Because LiveData redelivers its latest value whenever this
     * fragment becomes started again, onResume can run again on each return while the pager is
     * idle. Outside a pager it runs once, immediately.
     */
    private fun observeScrollIdle() {
        val parent = this.getParentFragment()
        if (parent is BookDetailViewPagerFragment) {
            // Defer the presenter start until the pager has stopped scrolling
            parent.viewModelOfFragment(BookDetailPagerViewModel::class.java
            ).state.observe(
                this,
                Observer<Boolean> { isScrollIdle ->
                    if (isScrollIdle) {
                        presenter?.onResume()
                    }
                })
        } else {
            this.presenter?.onResume()
        }
    }

    /**
     * Clears the two helpers in the same order initPresenter attached them. onDestroyView calls it
     * right after presenter.release().
     */
    private fun releaseHelpers() {
        this.presenterManager.clear()
        this.commentHandler.clearReferences()
    }

    /**
     * First half of onCreateView: it inflates the root layout, builds the presenter from the
     * fragment data with a spoiler store over the MyPrefs preferences, and wires the presenter
     * manager, comment controller and adapter to that presenter. setupRecyclerView reads all of
     * these, so it must run afterwards.
     */
    fun initPresenter(container: ViewGroup?) {
        this.binding = getBinding(R.layout.fragment_book_detail_root_layout,
            container
        ) as FragmentBookDetailRootLayoutBinding?
        val preference = (context ?: GlobalState.getAppContext()).getSharedPreferences("MyPrefs", 0)
        val isTablet = DisplayUtils.isTablet()
        val data = getFragmentData()
        val presenterImpl = BookDetailPresenterImpl(
            view = this,
            isAudioBook = isTablet,
            initialData = data,
            commentSpoilDataSource = SpoilerPreferences(preference)
        )
        this.presenter = presenterImpl
        this.presenterManager.attach(presenterImpl, getFragmentManager())
        // The controller receives the same presenter instance that the manager and the adapter
        // get, so comment actions and list rows act on one presenter.
        this.commentHandler.attach(this.presenter, this)
        this.adapter = BookDetailRecyclerViewAdapter(this.presenter)
    }

    /**
     * Second half of onCreateView. Inside the pager, ViewInsetsHelper handles the top inset. In a
     * no-limits activity, the status-bar height becomes top padding and the window background is
     * painted behind it. Otherwise the root keeps its padding. It then hooks the list to the view
     * model and binds presenter and model into the layout.
     */
    fun setupRecyclerView() {
        if (getParentFragment() is BookDetailViewPagerFragment) {
            this.binding?.root?.let { root ->
                ViewInsetsHelper.applyTopInset(root)
            }
        } else if (ActivityUtils.isNoLimitsLayout(getActivity())) {
            this.binding?.root?.let { root ->
                root.setPadding(0, DisplayUtils.getStatusBarHeight(root.getContext()), 0, 0)
                this.setWindowBackground(root)
            }
        }
        // Any property change of the page model, whatever its id, pushes the model's whole current
        // itemList into the adapter's diff update. A missing model or list becomes an empty list,
        // which clears the rows. Each onCreateView registers one more callback on the presenter's
        // model.
        this.presenter?.bookDetailModel?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                sender as BookDetailViewModel
                adapter?.updateItemWithDiffCallback(presenter?.bookDetailModel?.itemList ?: emptyList())
            }
        })
        val binding = this.binding
        if (binding != null) {
            // setClipToOutline exists only from API 21 (LOLLIPOP). On older devices the container
            // is not clipped to its outline.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                binding.container.setClipToOutline(true)
            }
            val rv = binding.rv
            if (rv != null) {
                rv.setAdapter(this.adapter)
                // Orientation 1 is LinearLayoutManager.VERTICAL; false means the layout is not
                // reversed.
                rv.setLayoutManager(LinearLayoutManager(getContext(), 1, false))
                // With no item animator, diff updates change rows in place without change
                // animations.
                rv.setItemAnimator(null)
                // Report changes of the first and last visible positions to the presenter
                rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    // Both positions start at -1, which equals RecyclerView.NO_POSITION. The first
                    // scroll with visible rows therefore reports both, while an empty list reports
                    // neither. For example, moving from rows 0–4 to rows 1–5 reports first=1 and
                    // last=5, and a scroll that stays within the same rows reports nothing.
                    var firstPosition: Int = -1
                    var lastPosition: Int = -1

                    override fun onScrolled(
                        recyclerView: RecyclerView,
                        dx: Int,
                        dy: Int
                    ) {
                        super.onScrolled(recyclerView, dx, dy)
                        // The safe cast skips reporting if the list is ever given a layout manager
                        // that is not linear.
                        val layoutManager = recyclerView.getLayoutManager() as? LinearLayoutManager
                        if (layoutManager != null) {
                            val first = layoutManager.findFirstVisibleItemPosition()
                            val last = layoutManager.findLastVisibleItemPosition()
                            if (first != this.firstPosition) {
                                this.firstPosition = first
                                presenter?.onScrollFirstPositionChanged(first)
                            }
                            if (last != this.lastPosition) {
                                this.lastPosition = last
                                presenter?.onLastVisiblePositionChanged(last)
                            }
                        }
                    }
                })
            }
            // Gives the layout's binding expressions the same presenter and model that the adapter
            // and scroll listener use.
            binding.setPresenter(this.presenter)
            binding.setViewModel(this.presenter?.bookDetailModel)
        }
    }

    /**
     * The order matters: initPresenter creates the binding and presenter that setupRecyclerView
     * reads. The screen is tracked as "BookDetail_" plus the book id, so a bookId of 123 yields
     * BookDetail_123. If no binding was produced, the method returns null.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this.initPresenter(container)
        this.setupRecyclerView()
        AnalyticsTracker.trackScreen(
            this,
            "BookDetail_" + this.getFragmentData().arguments.bookId
        )
        return binding?.root
    }

    /**
     * The presenter is released before the helpers are cleared. The binding, adapter and presenter
     * fields stay set until the next onCreateView replaces them.
     */
    override fun onDestroyView() {
        this.presenter?.release()
        this.releaseHelpers()
        super.onDestroyView()
    }

    /**
     * Pausing the delegate's dialog queue here and unpausing it in onResume ties the queue to the
     * resumed state. showToastWishDialog posts its show and dismiss steps through that queue.
     */
    override fun onPause() {
        this.setPausedState(true)
        super.onPause()
    }

    override fun onResume() {
        this.setPausedState(false)
        super.onResume()
    }

    /**
     * Analytics start and stop are paired with onStart and onStop on the hosting activity.
     */
    override fun onStart() {
        Analytics.getInstance().start(getActivity())
        super.onStart()
    }

    override fun onStop() {
        Analytics.getInstance().stop(getActivity())
        // The presenter's onStop runs before the fragment's own super.onStop.
        this.presenter?.onStop()
        super.onStop()
    }

    /**
     * The presenter's onViewCreated runs before observeScrollIdle, so its onResume, whether direct
     * or on pager idle, always comes after onViewCreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.presenter?.onViewCreated()
        observeScrollIdle()
    }

    /**
     * From here on, each view call is forwarded to viewDelegate. Because the delegate holds this
     * fragment, each call ends up on this fragment's binding, presenter or helpers, or on the
     * inherited BuyBookView code for calls the nested class does not override.
     */
    override fun bindAdapter(adapter: BindableRecyclerViewAdapter) {
        viewDelegate.bindAdapter(adapter)
    }

    override fun hideBookDialog() {
        viewDelegate.hideBookDialog()
    }

    override fun showPaymentError() {
        viewDelegate.showPaymentError()
    }

    override fun handleEvent(viewModel: BookFlexiblePriceViewModel) {
        viewDelegate.handleEvent(viewModel)
    }

    override fun showMessage(message: String) {
        viewDelegate.showMessage(message)
    }

    override fun showShareDialog(shareData: ShareData?) {
        viewDelegate.showShareDialog(shareData)
    }

    override fun selectPosition(position: Int) {
        viewDelegate.selectPosition(position)
    }

    override fun showBookDialog(book: Book, adapterItem: BookItem) {
        viewDelegate.showBookDialog(book, adapterItem)
    }

    override fun showRetry() {
        viewDelegate.showRetry()
    }

    override fun showItemListConfirmation(
        items: List<IBaseAdapterItemWithDiffCallback>,
        amount: Double,
        onConfirmed: () -> Unit
    ) {
        viewDelegate.showItemListConfirmation(items, amount, onConfirmed)
    }

    override fun showCheckoutDialog(book: Book, isPremiumUser: Boolean, isUserLogin: Boolean) {
        viewDelegate.showCheckoutDialog(book, isPremiumUser, isUserLogin)
    }

    override fun onRetryRequested() {
        viewDelegate.onRetryRequested()
    }

    override fun showPurchaseSuccess() {
        viewDelegate.showPurchaseSuccess()
    }

    override fun showCoinPayment(viewModel: PayWithMebCoinViewModel) {
        viewDelegate.showCoinPayment(viewModel)
    }

    override fun showBookOptions(book: Book) {
        viewDelegate.showBookOptions(book)
    }

    override fun setLoadingState(active: Boolean) {
        viewDelegate.setLoadingState(active)
    }

    override fun showTocChapters(chapters: List<TocChapter>) {
        viewDelegate.showTocChapters(chapters)
    }

    override fun showMaxPercentUse(maxPercentUse: String) {
        viewDelegate.showMaxPercentUse(maxPercentUse)
    }

    override fun refreshContent() {
        viewDelegate.refreshContent()
    }

    override fun showFavorite() {
        viewDelegate.showFavorite()
    }

    override fun openMagazine(magazineName: String, isBundle: Boolean, position: Int) {
        viewDelegate.openMagazine(magazineName, isBundle, position)
    }

    override fun showPackageList(
        items: List<BookPackageItem>,
        onConfirmed: () -> Unit
    ) {
        viewDelegate.showPackageList(items, onConfirmed)
    }

    override fun clearSelection() {
        viewDelegate.clearSelection()
    }

    override fun onSelectionChanged(pageType: Int, selectedCount: Int, dialogViewModel: WriteCommentViewModel) {
        viewDelegate.onSelectionChanged(pageType, selectedCount, dialogViewModel)
    }

    override fun showSaleBanner() {
        viewDelegate.showSaleBanner()
    }

    override fun showMessageAndOpenBook(title: String, message: String, book: Book?, item: BookItem?) {
        viewDelegate.showMessageAndOpenBook(title, message, book, item)
    }

    override fun showBenefit(remainCoin: Int, type: ContentFormat, isUpdated: Boolean) {
        viewDelegate.showBenefit(remainCoin, type, isUpdated)
    }

    override fun showSubscribeOffer() {
        viewDelegate.showSubscribeOffer()
    }

    override fun shareBook(url: String, bookName: String, bookId: String) {
        viewDelegate.shareBook(url, bookName, bookId)
    }

    override fun hideLoading() {
        viewDelegate.hideLoading()
    }

    override fun showFollowDialog(followData: FollowViewModel?) {
        viewDelegate.showFollowDialog(followData)
    }

    override fun showSubscriptionPrompt() {
        viewDelegate.showSubscriptionPrompt()
    }

    override fun hideDownloadPrompt() {
        viewDelegate.hideDownloadPrompt()
    }

    override fun showToast(message: String) {
        viewDelegate.showToast(message)
    }

    override fun showMoreMenu(items: List<MenuItemModel>, onMenuClicked: (MenuItemModel) -> Unit) {
        viewDelegate.showMoreMenu(items, onMenuClicked)
    }

    override fun onCheckoutRequested() {
        viewDelegate.onCheckoutRequested()
    }

    override fun showCategory(categoryId: Int, categoryName: String) {
        viewDelegate.showCategory(categoryId, categoryName)
    }

    override fun setProcessingState(processing: Boolean) {
        viewDelegate.setProcessingState(processing)
    }

    override fun onCancelRequested() {
        viewDelegate.onCancelRequested()
    }

    override fun onClearRequested() {
        viewDelegate.onClearRequested()
    }

    override fun showEmptyState() {
        viewDelegate.showEmptyState()
    }

    override fun showDownloadPrompt() {
        viewDelegate.showDownloadPrompt()
    }

    override fun showLoading() {
        viewDelegate.showLoading()
    }

    override fun showAlert(message: String) {
        viewDelegate.showAlert(message)
    }

    override fun refreshOwnership() {
        viewDelegate.refreshOwnership()
    }

    override fun showTrialEnded() {
        viewDelegate.showTrialEnded()
    }

    /**
     * The first call fixes the value for the fragment's lifetime. Later changes to initialData or
     * to the arguments are not seen.
     */
    fun getFragmentData(): BookDetailFragmentData {
        return lazyData.value
    }

    override fun onQuantityChanged(book: Book, quantity: Int) {
        viewDelegate.onQuantityChanged(book, quantity)
    }

    override fun showRatingDialog() {
        viewDelegate.showRatingDialog()
    }

    /**
     * Public so that onPause and onResume can route the queue state through the delegate.
     */
    fun setPausedState(paused: Boolean) {
        viewDelegate.setDialogQueuePaused(paused)
    }

    override fun showBookDetail(data: BookDetailArgs) {
        viewDelegate.showBookDetail(data)
    }

    override fun openPublisher(publisherId: Int, publisherName: String, isAudio: Boolean) {
        viewDelegate.openPublisher(publisherId, publisherName, isAudio)
    }

    /**
     * Called from init with this fragment. If it were given a fragment of another type, only
     * BuyBookView's setFragment would receive it, and the delegate's detail calls would keep their
     * previous target.
     */
    fun attachView(fragment: Fragment) {
        viewDelegate.setFragment(fragment)
    }

    override fun showSeriesDialog(
        bookList: List<Book>,
        useAutoDownload: Boolean,
        isUserLogin: Boolean,
        label: String?
    ) {
        viewDelegate.showSeriesDialog(bookList, useAutoDownload, isUserLogin, label)
    }

    override fun showEditCommentDialog(editComment: CommentModel, dialogViewModel: WriteCommentViewModel) {
        viewDelegate.showEditCommentDialog(editComment, dialogViewModel)
    }

    override fun showMobileNetworkWarning(
        amount: Double,
        onUserConfirmed: (ConfirmationDownloadWithMobileNetwork) -> Unit
    ) {
        viewDelegate.showMobileNetworkWarning(amount, onUserConfirmed)
    }

    override fun showPromotion() {
        viewDelegate.showPromotion()
    }

    override fun showSeriesBooks() {
        viewDelegate.showSeriesBooks()
    }

    override fun openUrl(title: String, directUrl: String) {
        viewDelegate.openUrl(title, directUrl)
    }

    /**
     * Null whenever the fragment is not attached to a context.
     */
    override fun getViewContext(): Context? {
        return viewDelegate.getViewContext()
    }

    override fun showPackageDetail() {
        viewDelegate.showPackageDetail()
    }

    override fun showBookBenefit(
        book: Book,
        isPremiumUser: Boolean,
        addedInWishList: Boolean,
        subscription: BookSubscription
    ) {
        viewDelegate.showBookBenefit(book, isPremiumUser, addedInWishList, subscription)
    }

    override fun hideProgressBar() {
        viewDelegate.hideProgressBar()
    }

    override fun openSeries(seriesId: Int, seriesName: String) {
        viewDelegate.openSeries(seriesId, seriesName)
    }

    override fun openBookDetail(data: BookDetailFragmentData) {
        viewDelegate.openBookDetail(data)
    }

    override fun showPickedCommentDialog(item: CommentItemViewModel) {
        viewDelegate.showPickedCommentDialog(item)
    }

    override fun onClickBookCover(coverUrl: String?) {
        viewDelegate.onClickBookCover(coverUrl)
    }

    override fun showAuthorBooks() {
        viewDelegate.showAuthorBooks()
    }

    override fun openSeriesPage(seriesId: Int, seriesName: String, isBundle: Boolean) {
        viewDelegate.openSeriesPage(seriesId, seriesName, isBundle)
    }

    override fun onBookRemoved(book: Book) {
        viewDelegate.onBookRemoved(book)
    }

    override fun showCommentMenu(view: View, comment: CommentModel, list: List<CommentMenuItem>?) {
        viewDelegate.showCommentMenu(view, comment, list)
    }

    override fun openSearch(data: StoreSearchInitialData) {
        viewDelegate.openSearch(data)
    }

    override fun finishView() {
        viewDelegate.finishView()
    }

    override fun openLink(url: String) {
        viewDelegate.openLink(url)
    }

    override fun showRelatedBooks() {
        viewDelegate.showRelatedBooks()
    }

    override fun openBundle(bundleName: String) {
        viewDelegate.openBundle(bundleName)
    }

    override fun showCollections() {
        viewDelegate.showCollections()
    }

    override fun showBookSeries(book: Book, item: BookItem) {
        viewDelegate.showBookSeries(book, item)
    }

    override fun showToastWishDialog(message: String) {
        viewDelegate.showToastWishDialog(message)
    }

    override fun onRefreshRequested() {
        viewDelegate.onRefreshRequested()
    }

    override fun showBookProgress(
        book: Book,
        subscription: BookSubscription,
        category: Int,
        position: Int
    ) {
        viewDelegate.showBookProgress(
            book,
            subscription,
            category,
            position
        )
    }

    override fun showLoadingIndicator() {
        viewDelegate.showLoadingIndicator()
    }

    override fun showCoverImage() {
        viewDelegate.showCoverImage()
    }

    override fun showShareOptions() {
        viewDelegate.showShareOptions()
    }

    override fun showCoinDialog(viewModel: PayWithMebCoinViewModel) {
        viewDelegate.showCoinDialog(viewModel)
    }

    override fun hideEmptyState() {
        viewDelegate.hideEmptyState()
    }

    override fun dismissFollowDialog() {
        viewDelegate.dismissFollowDialog()
    }

    override fun showReplyDialog(replyTo: Comment, dialogViewModel: WriteCommentViewModel) {
        viewDelegate.showReplyDialog(replyTo, dialogViewModel)
    }

    /**
     * Returns -1 when there is no binding, no list, or a layout manager that is not linear;
     * otherwise the manager's last visible position.
     */
    override fun getLastVisibleItemPosition(): Int {
        return viewDelegate.getLastVisibleItemPosition()
    }

    override fun showReviewSection() {
        viewDelegate.showReviewSection()
    }

    override fun showDefaultMaxPercentUse() {
        viewDelegate.showDefaultMaxPercentUse()
    }

    override fun showConfirmDialog(onConfirmed: () -> Unit) {
        viewDelegate.showConfirmDialog(onConfirmed)
    }

    override fun scrollToTop() {
        viewDelegate.scrollToTop()
    }

    /**
     * Carries out the view calls for a BookDetailMainFragment. Every action goes through
     * detailFragment, and it does nothing when no detail fragment has been set.
     */
    // The buy, search and shelf calls of the view interfaces are answered by the view delegate.
    override fun showError(args: BookDetailArgs) = viewDelegate.showError(args)
    override fun showContent() = viewDelegate.showContent()
    override fun showSeriesInfo(name: String, completed: Boolean, bookId: Int) = viewDelegate.showSeriesInfo(name, completed, bookId)
    override fun showSeriesItem(bookId: Int, name: String, completed: Boolean) = viewDelegate.showSeriesItem(bookId, name, completed)
    override fun showSubscriptionNotFound() = viewDelegate.showSubscriptionNotFound()
    override fun dismissSubscriptionDialog() = viewDelegate.dismissSubscriptionDialog()
    override fun showAlreadyOwnedError() = viewDelegate.showAlreadyOwnedError()
    override fun showMembershipRequired() = viewDelegate.showMembershipRequired()
    override fun openReader() = viewDelegate.openReader()
    override fun setDownloadEnabled(enabled: Boolean) = viewDelegate.setDownloadEnabled(enabled)
    override fun showBookNotInBundle(bundleName: String) = viewDelegate.showBookNotInBundle(bundleName)
    override fun showMebStampInfo(maxPercentUse: String) = viewDelegate.showMebStampInfo(maxPercentUse)
    override fun showDialogToCheckout(bookList: List<Book2>, hasRedeem: Boolean, buyAll: Boolean, price: String?) = viewDelegate.showDialogToCheckout(bookList, hasRedeem, buyAll, price)
    override fun openCart() = viewDelegate.openCart()
    override fun showRedeemCodeDialog() = viewDelegate.showRedeemCodeDialog()
    override fun openDirectUrl(title: String, directUrl: String) = viewDelegate.openDirectUrl(title, directUrl)
    override fun onItemSelected(position: Int) = viewDelegate.onItemSelected(position)
    override fun dismissBuyOrRedeemDialog() = viewDelegate.dismissBuyOrRedeemDialog()
    override fun dismissRedeemSuccessDialog() = viewDelegate.dismissRedeemSuccessDialog()
    override fun dismissBuffetDialog() = viewDelegate.dismissBuffetDialog()
    override fun dismissFlexiblePriceDialog() = viewDelegate.dismissFlexiblePriceDialog()
    override fun navigateBack() = viewDelegate.navigateBack()
    override fun showResults(result: ShareData) = viewDelegate.showResults(result)
    override fun showTitle(storeSearchInitialData: BookInfoViewModel) = viewDelegate.showTitle(storeSearchInitialData)
    override fun showSortOption(sortKey: Int, sortName: String, enablePromo: Boolean) = viewDelegate.showSortOption(sortKey, sortName, enablePromo)
    override fun showInitialData(storeSearchInitialData: StoreSearchInitialData?) = viewDelegate.showInitialData(storeSearchInitialData)
    override fun showEmptyMessage(emptyMessage: String) = viewDelegate.showEmptyMessage(emptyMessage)
    override fun navigate(containerId: String, containerType: String, containerName: String) = viewDelegate.navigate(containerId, containerType, containerName)
    override fun onItemMenuClick(anchor: View, item: SelectableListItem, actions: List<ItemMenuAction>?) = viewDelegate.onItemMenuClick(anchor, item, actions)
    override fun onSubscriptionClick(subscriptionItemViewModel: SubscriptionDescriptionItem, model: WriteCommentViewModel) = viewDelegate.onSubscriptionClick(subscriptionItemViewModel, model)
    override fun showConfirmation(items: List<IBaseAdapterItemWithDiffCallback>, total: Double, onConfirmed: () -> Unit) = viewDelegate.showConfirmation(items, total, onConfirmed)
    override fun runAfterAnimation(onConfirmed: () -> Unit) = viewDelegate.runAfterAnimation(onConfirmed)
    /**
     * Both properties are computed by the delegate on every read, not cached here.
     */
    override val pageIndex: Int get() = viewDelegate.pageIndex
    override val contextOrAppContext: Context get() = viewDelegate.contextOrAppContext
    /**
     * Overload taking fragment data rather than BookDetailArgs; the delegate turns it into args
     * through openBookDetail.
     */
    override fun showBookDetail(data: BookDetailFragmentData) = viewDelegate.showBookDetail(data)
    override fun showPromotion(promotion: CacheItemViewModel) = viewDelegate.showPromotion(promotion)
    override fun showPickedCommentDialog(item: CacheItemViewModel) = viewDelegate.showPickedCommentDialog(item)
    override fun showPromotion(promoId: Int, promoName: String) = viewDelegate.showPromotion(promoId, promoName)
    override fun showRecommendations(books: List<CoverImage>, onClick: (CoverImage) -> Unit) = viewDelegate.showRecommendations(books, onClick)
    override fun onItemClick(item: SelectableListItem, model: WriteCommentViewModel) = viewDelegate.onItemClick(item, model)
    override fun refreshList() = viewDelegate.refreshList()
    override fun showLoginRequired() = viewDelegate.showLoginRequired()
    override fun openRecommendList(title: String, isAudio: Boolean, listId: Int) = viewDelegate.openRecommendList(title, isAudio, listId)
    override fun openBookDetailPager(data: BookDetailPagerData) = viewDelegate.openBookDetailPager(data)

    /**
     * Because it is nested rather than inner, it has no implicit outer instance. It reaches a
     * fragment's private binding, presenter, adapter, dialog and helpers through the
     * detailFragment reference, which Kotlin allows from a nested class. A fresh reference is read
     * on every call, so it follows whichever fragment setFragment last accepted.
     */
    class BookDetailView(private val shareViewDelegate: ShareViewDelegate = ShareViewDelegate()) :
        BuyBookView(), IBookDetailView,
        ShelfNavigator {
        // Stores the last dialog built by showPickedCommentDialog(CommentItemViewModel). The
        // CacheItemViewModel variant in showPromotion does not store its dialog.
        private var pickedCommentDialog: BookBottomSheet? = null
        private var detailFragment: BookDetailMainFragment? = null

        // Gravity 17 is Gravity.CENTER (CENTER_VERTICAL 16 plus CENTER_HORIZONTAL 1). The dialog
        // is always built, but it is shown only when a fragment manager is available, and then
        // with an empty tag.
        override fun showShareDialog(shareData: ShareData?) {
            val builder = TitledDialogFragment.Builder()
            builder.setData(shareData, R.layout.dialog_share, this.detailFragment?.presenter)
            builder.hideCloseIcon()
            builder.title(StringResources.getString(R.string.share_shorttext))
            builder.gravity(17)
            val dialog = builder.build()
            this.detailFragment?.getFragmentManager()?.let { manager ->
                dialog.show(manager, "")
            }
        }

        // Skips the contents when the fragment exists but is not resumed, so a paused pager page
        // does not open it. With no fragment at all, the let below also does nothing.
        override fun showTocChapters(chapters: List<TocChapter>) {
            val fragment = this.detailFragment
            if (fragment != null && !fragment.isResumed()) {
                return
            }
            this.detailFragment?.let { showTableOfContents(it, chapters) }
        }

        override fun openMagazine(magazineName: String, isBundle: Boolean, position: Int) {
            this.detailFragment?.navigateToMagazinePage(magazineName, isBundle, position)
        }

        // Selection counts go to the presenter manager rather than to the presenter directly.
        override fun onSelectionChanged(pageType: Int, selectedCount: Int, dialogViewModel: WriteCommentViewModel) {
            this.detailFragment?.presenterManager?.onSelectionChanged(pageType, selectedCount, dialogViewModel)
        }

        // Every call with a fragment builds a new dialog and replaces fragment.dialog. A null
        // followData still shows that dialog, with only what setData received. Non-null data is
        // also pushed in through bindData before the dialog is shown.
        override fun showFollowDialog(followData: FollowViewModel?) {
            val fragment = this.detailFragment
            if (fragment != null) {
                val builder = TitledDialogFragment.Builder()
                builder.setData(followData, R.layout.dialog_button_follow, this.detailFragment?.presenter)
                builder.title(StringResources.getString(R.string.follow_text))
                builder.gravity(17)
                builder.hideCloseIcon()
                fragment.dialog = builder.build()
            }
            if (followData != null) {
                this.detailFragment?.dialog?.bindData(followData)
            }
            this.detailFragment?.dialog?.let { dialog ->
                this.detailFragment?.getFragmentManager()?.let { manager ->
                    dialog.show(manager, "")
                }
            }
        }

        // The activity argument is null when the fragment is detached.
        override fun showToast(message: String) {
            DisplayUtils.showToast(message, this.detailFragment?.getActivity())
        }

        // If any item is a MultiOptionItem, the factory's multi-option dialog is used; otherwise
        // the generic single-choice popup is shown with no preselection. The method returns early
        // without a fragment or an anchor, and getContext() must then be non-null because of the
        // !!.
        override fun showMoreMenu(items: List<MenuItemModel>, onMenuClicked: (MenuItemModel) -> Unit) {
            val fragment = this.detailFragment ?: return
            val anchor = fragment.binding?.optionMenuButton ?: return
            if (items.any { it is MultiOptionItem }) {
                val context = fragment.getContext()!!
                val menuDialog = MultiOptionMenuFactory(context).buildMultiOptionDialog(items)
                menuDialog.listener = (object : ListPopupDialog.ItemClickListener<MenuItemModel> {
                    override fun onItemClick(index: Int, selectedItem: MenuItemModel) {
                        onMenuClicked(selectedItem)
                    }
                })
                menuDialog.show(anchor)
            } else {
                fragment.showOptionMenu(items, null, onMenuClicked)
            }
        }

        // The category id becomes a string cache value under CATEGORY_ID; for example, 42 becomes
        // "42". The page's own isBundle flag, or false when it cannot be read, is passed as
        // enabled.
        override fun showCategory(categoryId: Int, categoryName: String) {
            val fragment = this.detailFragment
            if (fragment != null) {
                val value = CacheValue(categoryId.toString())
                val keyType = CacheKeyType.CATEGORY_ID
                val isBundle = this.detailFragment?.getFragmentData()?.arguments?.isBundle ?: false
                fragment.navigateToCacheCategoryPage(categoryName, value, keyType, enabled = isBundle)
            }
        }

        override fun showAlert(message: String) {
            this.detailFragment?.getContext()?.let { context ->
                context.showAlertMessage(message)
            }
        }

        // super.setFragment always runs first. Only a BookDetailMainFragment attaches the share
        // delegate and becomes detailFragment; any other fragment leaves the previous
        // detailFragment in place.
        override fun setFragment(fragment: Fragment) {
            super.setFragment(fragment)
            val detail = fragment as? BookDetailMainFragment
            if (detail != null) {
                shareViewDelegate.attach(detail)
                this.detailFragment = detail
            }
        }

        override fun showBookDetail(data: BookDetailArgs) {
            this.detailFragment?.let { it.navigateToBookDetail(data) }
        }

        // The publisher page inherits the current page's isBundle flag. isAudio chooses between
        // the AUDIO and BOOK type filters.
        override fun openPublisher(publisherId: Int, publisherName: String, isAudio: Boolean) {
            val fragment = this.detailFragment
            if (fragment != null) {
                val isBundle = this.detailFragment?.getFragmentData()?.arguments?.isBundle ?: false
                fragment.navigateToPublisherPage(
                    publisherName,
                    publisherId,
                    isBundle,
                    if (isAudio) TypeFilter.AUDIO else TypeFilter.BOOK
                )
            }
        }

        // Editing a comment is handled as an item click on the comment controller.
        override fun showEditCommentDialog(editComment: CommentModel, dialogViewModel: WriteCommentViewModel) {
            this.detailFragment?.commentHandler?.onItemClick(editComment, dialogViewModel)
        }

        override fun getViewContext(): Context? {
            return this.detailFragment?.getContext()
        }

        override fun openSeries(seriesId: Int, seriesName: String) {
            this.detailFragment?.navigateToSeriesPage(seriesName, seriesId, false)
        }

        // Fragment data is turned into navigation args with BookDetailArgs.from before navigating.
        override fun openBookDetail(data: BookDetailFragmentData) {
            val args = BookDetailArgs.from(data)
            this.detailFragment?.let { it.navigateToBookDetail(args) }
        }

        // The item is handed over with isEditable set to false and isInDialog set to true. Both
        // size arguments are -2, the value of ViewGroup.LayoutParams.WRAP_CONTENT. The dialog is
        // dimmed, centred and closes on outside touches.
        override fun showPickedCommentDialog(item: CommentItemViewModel) {
            val builder = TitledDialogFragment.Builder()
            builder.setData(
                item.copy(isEditable = false, isInDialog = true),
                R.layout.dialog_picked_comment,
                this.detailFragment?.presenter
            )
            builder.dimBackground()
            builder.size(-2, -2)
            builder.gravity(17)
            builder.hideCloseIcon()
            builder.cancelTouchOutside()
            // Configures the built dialog: a grey close icon, expanded state, empty edit-mode
            // text, and an action click that runs the dialog's own onCloseClick.
            val dialog = builder.build().apply {
                iconDrawable.set(DisplayUtils.getDrawable(R.mipmap.icon_nav_close_grey))
                expanded.set(true)
                editModeText.set("")
                setActionClickListener(View.OnClickListener { onCloseClick(it) })
            }
            this.pickedCommentDialog = dialog
            this.detailFragment?.getFragmentManager()?.let { manager ->
                dialog.show(manager, "")
            }
        }

        override fun onClickBookCover(coverUrl: String?) {
            this.detailFragment?.navigateToZoomActivity(coverUrl)
        }

        override fun openSeriesPage(seriesId: Int, seriesName: String, isBundle: Boolean) {
            this.detailFragment?.navigateToSeriesPage(seriesName, seriesId, isBundle)
        }

        override fun showCommentMenu(view: View, comment: CommentModel, list: List<CommentMenuItem>?) {
            this.detailFragment?.commentHandler?.onItemMenuClick(view, comment, list)
        }

        override fun openSearch(data: StoreSearchInitialData) {
            this.detailFragment?.navigateToSearchPage(data)
        }

        // Closes the page the way the back button would, through the activity. Nothing happens
        // without an activity.
        override fun finishView() {
            this.detailFragment?.getActivity()?.onBackPressed()
        }

        // Showing and dismissing are both posted to dialogQueue from a background coroutine, and
        // each post hops to the UI scope for the fragment transaction. showNow commits
        // synchronously, so isAdded is already accurate when the dismiss runs. If no fragment
        // manager was available to show the dialog, the later dismiss finds it not added and skips
        // it.
        override fun showToastWishDialog(message: String) {
            val builder = BookBottomSheet.Builder()
            builder.cancelTouchOutside()
            builder.gravity(17)
            builder.setData(message, R.layout.dialog_add_and_delete_wish, null)
            val dialog = builder.build()
            // Show the dialog, then dismiss it again after 1.5 seconds
            BackgroundScope.launchCoroutine {
                dialogQueue.post {
                    UiScope.launchCoroutine {
                        detailFragment?.getFragmentManager()?.let { manager ->
                            dialog.showNow(manager, "")
                        }
                    }
                }
                delay(1500L)
                dialogQueue.post {
                    UiScope.launchCoroutine {
                        if (dialog.isAdded()) {
                            dialog.dismiss()
                        }
                    }
                }
            }
        }

        // Dismisses only the follow dialog most recently built. Nothing happens if none was built.
        override fun dismissFollowDialog() {
            this.detailFragment?.dialog?.dismiss()
        }

        override fun showReplyDialog(replyTo: Comment, dialogViewModel: WriteCommentViewModel) {
            this.detailFragment?.commentHandler?.showReplyDialog(replyTo, dialogViewModel)
        }

        // Reads the live list, so the result reflects the current scroll, with -1 when no linear
        // list exists.
        override fun getLastVisibleItemPosition(): Int {
            val layoutManager = this.detailFragment?.binding?.rv?.getLayoutManager()
            val linearLayoutManager = layoutManager as? LinearLayoutManager
            return linearLayoutManager?.findLastVisibleItemPosition() ?: -1
        }

        // Passes "50" through the fragment's showMaxPercentUse, which forwards back to this
        // delegate.
        override fun showDefaultMaxPercentUse() {
            this.detailFragment?.showMaxPercentUse("50")
        }

        // Sharing and external links go through the ShareViewDelegate that setFragment attached to
        // the detail fragment.
        override fun shareBook(
            url: String,
            bookName: String,
            bookId: String
        ) {
            shareViewDelegate.shareBook(url, bookName, bookId)
        }

        override fun openLink(url: String) {
            shareViewDelegate.openLink(url)
        }

        // This page's place among the pager's books; 0 outside a pager.
        override val pageIndex: Int
            get() {
                // Example: pager books [A, B, C] with this page showing C gives 2. A book missing
                // from the list makes indexOfFirst return -1, which coerceAtLeast turns into 0,
                // the same result as having no pager list.
                val fragment = this.detailFragment ?: return 0
                val books = (fragment.getParentFragment() as? BookDetailViewPagerFragment)?.pagerData?.books?.value ?: return 0
                return books.indexOfFirst { it.bookId == fragment.getFragmentData().arguments.bookId }.coerceAtLeast(0)
            }

        // Never null: the application context stands in while the fragment is detached.
        override val contextOrAppContext: Context
            get() = this.detailFragment?.getContext() ?: GlobalState.getAppContext()

        // Both overloads end in navigateToBookDetail; this one converts the data through
        // openBookDetail.
        override fun showBookDetail(data: BookDetailFragmentData) = openBookDetail(data)

        override fun showPickedCommentDialog(item: CacheItemViewModel) = showPromotion(item)

        // A picked comment card of this book, whole in the picked-comment dialog (no book info: it is this page's book).
        override fun showPromotion(promotion: CacheItemViewModel) {
            // Built like the picked-comment dialog, except that the item is passed unchanged, no
            // edit-mode text is set, and the dialog is not stored in pickedCommentDialog.
            val dialog = TitledDialogFragment.Builder()
                .setData(promotion, R.layout.dialog_picked_comment, this.detailFragment?.presenter)
                .dimBackground().size(-2, -2).gravity(17).hideCloseIcon().cancelTouchOutside().build()
            dialog.iconDrawable.set(DisplayUtils.getDrawable(R.mipmap.icon_nav_close_grey))
            dialog.expanded.set(true)
            dialog.setActionClickListener(View.OnClickListener { dialog.onCloseClick(it) })
            this.detailFragment?.getFragmentManager()?.let { dialog.show(it, "") }
        }

        // The search view's names, answered as the series page answers them.
        override fun showPromotion(promoId: Int, promoName: String) = openSeries(promoId, promoName)
        override fun showResults(result: ShareData) = showShareDialog(result)
        override fun showTitle(storeSearchInitialData: BookInfoViewModel) = showFollowDialog(storeSearchInitialData)
        override fun showSortOption(sortKey: Int, sortName: String, enablePromo: Boolean) = openPublisher(sortKey, sortName, enablePromo)
        // A null value opens nothing.
        override fun showInitialData(storeSearchInitialData: StoreSearchInitialData?) { storeSearchInitialData?.let { openSearch(it) } }
        override fun showEmptyMessage(emptyMessage: String) = showToast(emptyMessage)
        // The share dialog's Facebook button: DialogSharePresenter hands on the page's url, the book's name and id,
        // as to the reader's and BookLinkNavigator's share.
        override fun navigate(containerId: String, containerType: String, containerName: String) {
            this.detailFragment?.let { ShareHelper.shareBook(it, containerId, containerType, containerName) }
        }

        // Loading, error and empty states are the page view model's flags.
        private val model: BookDetailViewModel?
            get() = this.detailFragment?.presenter?.bookDetailModel

        // The text is always the network-error string, whatever the args hold.
        override fun showError(args: BookDetailArgs) {
            model?.showError(StringResources.getString(R.string.book_detail_error_network_error))
        }

        // Clears any error and hides the loading indicator together, so content shows in one step.
        override fun showContent() {
            model?.clearError()
            model?.loadingVisible()?.set(false)
        }

        // showLoading, showLoadingIndicator and setProcessingState(true) all set the same
        // loadingVisible flag; hideProgressBar and setProcessingState(false) clear it.
        override fun showLoading() = showLoadingIndicator()
        override fun showLoadingIndicator() { model?.loadingVisible()?.set(true) }
        override fun hideProgressBar() { model?.loadingVisible()?.set(false) }
        override fun setProcessingState(processing: Boolean) { model?.loadingVisible()?.set(processing) }
        // Only the message visibility flag is cleared; loading is left as it is.
        override fun hideEmptyState() { model?.isMessageVisible()?.set(false) }

        // The series' name, marked when the series is completed.
        override fun showSeriesInfo(name: String, completed: Boolean, bookId: Int) =
            showToast(if (completed) "$name (${StringResources.getString(R.string.status_completed_series)})" else name)

        // Opens the series item as a new detail page built from its book id alone.
        override fun showSeriesItem(bookId: Int, name: String, completed: Boolean) =
            openBookDetail(BookDetailFragmentData.create(bookId = bookId))

        // The cover list uses the same anchored popup as the option menu, with no preselected
        // cover.
        override fun showRecommendations(books: List<CoverImage>, onClick: (CoverImage) -> Unit) {
            this.detailFragment?.showOptionMenu(books, null, onClick)
        }

        // scrollToPosition jumps straight to the row without a smooth scroll. Nothing happens
        // without a binding or list.
        override fun selectPosition(position: Int) {
            this.detailFragment?.binding?.rv?.scrollToPosition(position)
        }

        override fun scrollToTop() = selectPosition(0)

        // Scrolls to the comment box, when the list has one.
        override fun showReviewSection() {
            // Example: items [header, info, addComment] give 2, and the list scrolls to row 2.
            // With no comment box or no model the index is -1 and nothing scrolls.
            val index = model?.itemList?.indexOfFirst { it is AddCommentItemViewModel } ?: -1
            if (index >= 0) selectPosition(index)
        }

        // Routes to showConfirmation, which the fragment declares on the delegate.
        override fun showItemListConfirmation(items: List<IBaseAdapterItemWithDiffCallback>, amount: Double, onConfirmed: () -> Unit) =
            showConfirmation(items, amount, onConfirmed)

        // Only the right-hand confirm button runs onConfirmed; the cancel button gets no listener
        // here. The context is null when the fragment is detached.
        override fun showConfirmDialog(onConfirmed: () -> Unit) {
            showAlertDialog(
                this.detailFragment?.getContext(),
                message = StringResources.getString(R.string.book_detail_confirm_message),
                buttonLeftText = StringResources.getString(R.string.dialog_cancel),
                buttonRightText = StringResources.getString(R.string.dialog_confirm),
                buttonRightClickListener = onConfirmed
            )
        }

        // A bundle opens as a magazine page with isBundle true at position 0.
        override fun openBundle(bundleName: String) = openMagazine(bundleName, true, 0)

        // Performs the same diff update as the model's property callback, on demand, using the
        // fragment's current adapter and model.
        override fun refreshList() {
            val fragment = this.detailFragment ?: return
            fragment.adapter?.updateItemWithDiffCallback(fragment.presenter?.bookDetailModel?.itemList ?: emptyList())
        }

        // Login opens from the hosting activity, and only when one exists.
        override fun showLoginRequired() {
            this.detailFragment?.getActivity()?.let { Navigator.navigateToLogin(it) }
        }

        // A curated list page, filtered to audio titles or to books.
        override fun openRecommendList(title: String, isAudio: Boolean, listId: Int) {
            // The list id becomes a string cache value under PageCache.LISTID with type LIST and
            // enabled false; isAudio picks the AUDIO or BOOK type filter.
            this.detailFragment?.navigateToCachePage(
                title, CacheValue(listId.toString()), PageCache.LISTID,
                enabled = false, bookType = if (isAudio) TypeFilter.AUDIO else TypeFilter.BOOK, type = StoreCacheType.LIST
            )
        }

        // Each call wraps the pager data together with the current System.currentTimeMillis()
        // value, so repeated calls with the same data still produce distinct args.
        override fun openBookDetailPager(data: BookDetailPagerData) =
            showBookDetail(BookDetailArgs(BookDetailViewPagerInitialData(System.currentTimeMillis()), data))

        // The comment presenter's calls, carried out by the comment handler.
        override fun onItemClick(item: SelectableListItem, model: WriteCommentViewModel) = showEditCommentDialog(item, model)
        override fun onItemMenuClick(anchor: View, item: SelectableListItem, actions: List<ItemMenuAction>?) = showCommentMenu(anchor, item, actions)
        // Subscription clicks go to the comment controller, like the edit and menu calls above.
        override fun onSubscriptionClick(subscriptionItemViewModel: SubscriptionDescriptionItem, model: WriteCommentViewModel) {
            this.detailFragment?.commentHandler?.onSubscriptionClick(subscriptionItemViewModel, model)
        }
    }

    companion object {
        /**
         * The data is stored twice: in initialData for this instance, and as data.arguments in the
         * bundle. Only the bundle copy survives recreation, after which lazyData rebuilds the data
         * with a null second field.
         */
        fun newInstance(data: BookDetailFragmentData): BookDetailMainFragment {
            val fragment = BookDetailMainFragment()
            fragment.initialData = data
            val args = Bundle().apply {
                putParcelable("argInitialData", data.arguments)
            }
            fragment.setArguments(args)
            return fragment
        }
    }
}
