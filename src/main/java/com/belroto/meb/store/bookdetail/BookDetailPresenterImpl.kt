/*
 * Drives the book detail screen. It loads the book's detail in the background and stores it in
 * bookDetail. Comments asked for before the detail arrives are parked in a flag and loaded right
 * after it. Buy, share, follow and comment actions are forwarded to helper presenters. Lifecycle
 * calls set the order of work: onViewCreated builds the indexing client and registers for bus
 * events, onResume starts the detail load, onStop ends indexing, and onDestroy unregisters and
 * clears the view model. Background coroutines write the shared state: bookDetail, the view
 * model's items and load states, and the lazily built buy-state objects read from the book and
 * wish-list repositories.
 */
package com.belroto.meb.store.bookdetail

import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.belroto.meb.R
import com.belroto.meb.search.StoreSearchInitialData
import com.belroto.meb.store.buybook.BuyBookPresenter
import com.belroto.meb.store.buybook.IBuyBookPresenter
import com.belroto.meb.store.mainstore.adapteritem.StoreRecyclerViewHorizontalWithTitleAdapterItem
import com.belroto.meb.store.serie.DialogFollowPresenter
import com.belroto.meb.store.serie.DialogSharePresenter
import com.belroto.meb.store.serie.IDialogFollowPresenter
import com.belroto.meb.store.serie.IDialogSharePresenter
import com.belroto.meb.view.dialog.stamp.PayWithMebCoinViewModel
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import unnamed.AddBookError
import unnamed.AddSampleBook
import unnamed.Analytics
import unnamed.AnalyticsEvent
import unnamed.AppConfig
import unnamed.AppIndexing
import unnamed.BackgroundScope
import unnamed.BaseBookCoverItem
import unnamed.BookActionState
import unnamed.BookDetail
import unnamed.BookDetailFactory
import unnamed.BookDetailItemBuilder
import unnamed.BookDetailItemPresenter
import unnamed.BookDetailMenuItem
import unnamed.BookDetailPagerData
import unnamed.BookDetailTitleItem
import unnamed.BookDetailViewModel
import unnamed.BookListItem
import unnamed.BookMenuItem
import unnamed.BookPagerState
import unnamed.BookPromotionItem
import unnamed.BookTag
import unnamed.BookThumbnail
import unnamed.BuffetItem
import unnamed.BuyButtonItem
import unnamed.CacheItemViewModel
import unnamed.CloudUpdateEvent
import unnamed.CommentBoxItem
import unnamed.CommentItemViewModel as CommentItem
import unnamed.CommentSpoilDataSource
import unnamed.CommentsLoader
import unnamed.CoroutineLauncher
import unnamed.DialogMenuItem
import unnamed.EditableComment
import unnamed.EventBusHelper
import unnamed.FollowTarget
import unnamed.FollowViewModel
import unnamed.IndexAction
import unnamed.IndexingApiClient
import unnamed.ItemList
import unnamed.LoadState
import unnamed.LogTags
import unnamed.Logger
import unnamed.MenuDialogView
import unnamed.MoreMenuItem
import unnamed.NullableUtils
import unnamed.OrderItem
import unnamed.PickedCommentLoader
import unnamed.PickedCommentMapper
import unnamed.PriceOptionViewModel
import unnamed.PromotionItem
import unnamed.SampleError
import unnamed.ServiceLocator
import unnamed.ShareData
import unnamed.SpoilerCommentItem
import unnamed.SpoilerContentItem
import unnamed.StoreBook
import unnamed.StoreSectionType
import unnamed.SubscriptionPlan
import unnamed.SyncMyBookEvent
import unnamed.SyncType
import unnamed.TimerScope
import unnamed.UIUtils
import unnamed.UiScope
import unnamed.UserSession
import unnamed.indexOfBook
import unnamed.mapToCoverItem
import unnamed.mapToTitleItem
import unnamed.toBookDetailData

/**
 * Presenter for the book detail screen; hands purchase, share and follow actions to
 * BuyBookPresenter, DialogSharePresenter and DialogFollowPresenter, and comment actions to the
 * three comment presenters. Those presenters read viewModel and bookDetail through lambdas, so
 * they always see the current values rather than the ones at construction; the one that reads
 * bookDetail is built in the body, as a default argument would read the constructor parameter.
 */
class BookDetailPresenterImpl(
    private val view: IBookDetailView,
    internal var bookDetail: BookDetail? = null,
    internal val isAudioBook: Boolean,
    private val initialData: BookDetailFragmentData,
    commentSpoilDataSource: CommentSpoilDataSource,
    override val viewModel: BookDetailViewModel = BookDetailViewModel(),
    private val getComments: CommentsLoader = CommentsLoader(initialData.bookKey.bookId, commentSpoilDataSource),
    private val commentHeaderPresenterImpl: CommentHeaderPresenterImpl = CommentHeaderPresenterImpl(
        commentSpoilDataSource
    ) { viewModel.getItems().filterIsInstance<SpoilerContentItem>() },
    private val commentBoxPresenterImpl: CommentBoxPresenterImpl = CommentBoxPresenterImpl(
        view,
        { viewModel.getCommentBoxItem(commentSpoilDataSource, isAudioBook) },
        { viewModel.getItems() }
    )
) : IBookDetailPresenter, BookDetailItemPresenter, CommentBoxPresenter, CommentHeaderPresenter, CommentPresenter,
    IBuyBookPresenter, IDialogSharePresenter, IDialogFollowPresenter {

    // The insert lambda places the replies one after another from position. For example, replies
    // r0 and r1 at position 5 land at 5 and 6. While no detail is loaded, the publisher id falls
    // back to 0 and the book name to empty text. The last two lambdas read and write the view
    // model's userRating.
    private val commentPresenterImpl: CommentPresenterImpl = CommentPresenterImpl(
        view,
        isAudioBook,
        commentSpoilDataSource,
        { viewModel.getItems() },
        { position, replies -> replies.forEachIndexed { i, reply -> viewModel.addItem(position + i, reply) } },
        { initialData.bookKey.bookId },
        { bookDetail?.publisherId ?: 0 },
        { bookDetail?.bookName.orEmpty() },
        { viewModel.userRating },
        { viewModel.userRating = it }
    )

    // These three helpers are built from the view alone, with false as the share helper's second
    // argument. The IBuyBookPresenter, IDialogSharePresenter and IDialogFollowPresenter overrides
    // below only forward to them.
    private val buyBookPresenter = BuyBookPresenter(view)
    private val dialogSharePresenter = DialogSharePresenter(view, false)
    private val dialogFollowPresenter = DialogFollowPresenter(view)

    // Comment sort order passed to getComments.load. That call returns the value kept for the next
    // load. It starts at 1.
    private var sortOrder = 1

    // Handle of the delayed reload started by onClickReviewButton. release cancels it and sets it
    // back to null.
    private var promotionTimerJob: Job? = null

    // Created on first use, with this presenter passed in. loadBookDetail fetches the detail
    // through it.
    private val itemBuilder: BookDetailItemBuilder by lazy {
        BookDetailFactory.createItemBuilder(initialData, isAudioBook, this)
    }

    // The client and both URIs are set only in onViewCreated, and only when the view has a
    // context. sendIndexingStart and stopPromotionTimer skip indexing while either URI is null.
    // indexingStarted pairs each start with one end.
    private var appIndexingClient: IndexingApiClient? = null
    private var indexingStarted = false
    private var appIndexUri: Uri? = null
    private var bookDetailUri: Uri? = null

    // Set in onDestroy and cleared in onViewCreated. The promotion timer checks it so that no
    // reload runs after teardown.
    private var destroyed = false

    // Background wish-list write from the latest toggle. A new toggle cancels this job if it is
    // still active before launching its own.
    private var wishJob: Job? = null

    // Turns true at the first successful detail load and never goes back. refreshComments does
    // nothing until then, and the buy button refresh in loadBookDetail happens only at that
    // moment.
    private var detailLoaded = false
    // Blocks a second sample request until the AddSampleBook callback clears it.
    private var sampleRequesting = false

    // Built once on first access from the repositories and the session. After that, its wish flag
    // is flipped locally by onClickWishButton. The free flag is true only when the opening data
    // has a book with a buying price of exactly 0.0; with no book it is false.
    private val buyInfo: BookActionState by lazy {
        BookActionState(
            ServiceLocator.bookRepository().getBook(initialData.bookKey.bookId),
            initialData.book?.let { it.buyingPrice == 0.0 } ?: false,
            ServiceLocator.wishListRepository().contains(initialData.bookKey.bookId),
            UserSession.availableTheOnePoint(),
            UserSession.isCardLinked(),
            UserSession.isCardForBook()
        )
    }

    // The buy button row, built once from buyInfo. It is refreshed after the first detail load, on
    // cloud and shelf-sync events, when the button text shows, and after sample outcomes.
    private val buyState: BuyButtonItem by lazy {
        BookDetailFactory.createBuyButtonItem(initialData, isAudioBook, this, buyInfo)
    }

    // True after a detail load returned null. onClickTapToRetry then retries the detail rather
    // than the comments.
    private var retryPending = false

    // True while loadPageCoroutine fetches the detail, so a second call returns at once.
    internal var isLoadingBookDetail = false
        private set

    // Lets outside code set the loading flag, since the property's setter is private.
    fun setBookDetailLoading(loading: Boolean) {
        isLoadingBookDetail = loading
    }

    // Asks for comments to load once the detail arrives. loadBookDetail reads this flag and clears
    // it.
    fun setCommentLoadPending(pending: Boolean) {
        commentLoadPending = pending
    }

    // A failed detail load marks the page for retry, as loadBookDetail does.
    fun setLoadFailed(failed: Boolean) {
        retryPending = failed
    }

    // The page's book as the load-page steps read it (its id, cover and how it was opened).
    internal val bookDetailData: BookDetailFragmentData get() = initialData

    // The menu row's state (free, cached, wished), updated when the detail arrives.
    internal val bookInfo = BookDetailMenuItem()

    // True when the view has a context and UIUtils.isTablet reports it. With no context it
    // defaults to false.
    private val isLandscapeMode: Boolean
        get() = NullableUtils.orDefault(view.getViewContext()?.let { UIUtils.isTablet(it) }, false)

    // The title row that heads the list, and the cover row below it.
    internal val presenterState: BookDetailTitleItem by lazy { mapToTitleItem(initialData, isLandscapeMode, this) }

    // Built on first use from the opening data. It receives the same bookInfo instance that the
    // menu row state holds.
    internal val thumbnailItem: BaseBookCoverItem by lazy { mapToCoverItem(initialData, isLandscapeMode, this, bookInfo) }

    // The row the load puts under the title once the detail arrives: the same cover row.
    internal val commentBoxPresenter: BaseBookCoverItem get() = thumbnailItem

    // True only once the comment state is a LoadState.Done.
    internal val isCommentLoaded: Boolean get() = viewModel.getCommentState() is LoadState.Done

    // Public alias for refreshComments, so it too does nothing before the first detail load.
    fun reloadComments() = refreshComments()
    // Set when the list scrolls before the detail exists. loadBookDetail acts on it after storing
    // the detail.
    private var commentLoadPending = false

    @Subscribe
    fun onCloudUpdate(event: CloudUpdateEvent) {
        // Any cloud update refreshes the buy button, whatever the event carries.
        buyState.refresh()
    }

    @Subscribe
    fun onSyncMyBook(event: SyncMyBookEvent) {
        // Only a successful shelf sync refreshes the buy button. Other sync types and failures are
        // ignored.
        if (event.isSuccess && event.type == SyncType.Shelf) {
            buyState.refresh()
        }
    }

    override fun onViewCreated() {

        // Cleared so that a screen recreated on the same presenter lets the promotion timer reload
        // again.
        destroyed = false
        logBookOpened()

        // Without a context, no client or URIs are made. The connect and indexing-start calls
        // below then do nothing.
        view.getViewContext()?.let {
            val builder = IndexingApiClient.Builder(it)
            builder.addApi(AppIndexing.API)
            appIndexingClient = builder.build()

            val url = AppConfig.webHost
            // For example, with book id 42 the web URI ends in book_id=42 and the app URI ends in
            // BookDetails_42.
            bookDetailUri = Uri.parse("https://$url/index.php?action=BookDetails&book_id=${initialData.bookKey.bookId}")
            appIndexUri = Uri.parse("android-app://com.example.bookapp/https/$url/BookDetails_${initialData.bookKey.bookId}")
        }
        appIndexingClient?.connect()
        // The index title is built from whatever bookDetail holds at this moment, which may be a
        // detail given to the constructor.
        sendIndexingStart()
        // Pairs with the unregister call in onDestroy. The two @Subscribe handlers receive events
        // only between them.
        EventBusHelper.register(this)
    }

    override fun onDestroy() {
        // Unregistering first stops bus events from refreshing buyState during teardown.
        EventBusHelper.unregister(this)
        destroyed = true
        // release clears the view model and cancels the pending review reload.
        release()
    }

    override fun onScrollFirstPositionChanged(totalItemCount: Int) {

        // For example, 1 item shows the toolbar title but not the scroll-to-top button. 3 items on
        // a non-tablet context show both.
        val itemNotEmpty = totalItemCount > 0

        // Shown only past the second item and when the context is not flagged by UIUtils.isTablet
        val hasMoreComment = totalItemCount > 1 &&
            !NullableUtils.orDefault(view.getViewContext()?.let { UIUtils.isTablet(it) }, false)

        viewModel.scrollTopVisible().set(hasMoreComment)
        viewModel.toolbarTitleVisible().set(itemNotEmpty)

        // Comments start only from the Idle state. Before the detail exists, the request is parked
        // in commentLoadPending and loadBookDetail carries it out.
        if (viewModel.getCommentState() == LoadState.Idle && itemNotEmpty) {
            if (bookDetail == null) {
                commentLoadPending = true
            } else {
                logTestMessage("load comment after onScroll")
                commentLoadPending = false
                // loadPickedComment finishes before refreshComments launches its own background
                // coroutine.
                launchCoroutine {
                    loadPickedComment()
                    refreshComments()
                }
            }
        }
    }

    override fun onClickPickedCommentTapToRetry() {

    }

    override fun onClickTapToRetry() {
        viewModel.clearError()
        // A pending detail failure takes precedence. Otherwise only a comment error reloads
        // comments, and any other state just has its error cleared.
        if (retryPending) {
            loadBookDetail()
        } else {
            if (viewModel.getCommentState() == LoadState.Done.Error) {
                refreshComments()
            }
        }
    }

    override fun onClickGetSampleButton() {

        if (sampleRequesting) {
            return
        }

        // Nothing happens without a loaded detail. Each event the request reports goes to
        // handleAction, and the flag is cleared in the callback right after it.
        bookDetail?.let { detail ->

            sampleRequesting = true
            AddSampleBook().execute(detail) {
                handleAction(it)
                sampleRequesting = false
            }
        }
    }

    // Comment submission goes to the comment box helper; edits, replies, menus, likes and removals
    // go to the comment helper.
    override fun submitComment(bookId: Int, message: String?, page: Int, rating: Int, chapterName: String?, shouldShowProgress: Boolean) =
        commentBoxPresenterImpl.submitComment(bookId, message, page, rating, chapterName, shouldShowProgress)

    override fun saveEditedComment(editedItem: EditableComment, message: String, rating: Int) =
        commentPresenterImpl.saveEditedComment(editedItem, message, rating)

    override fun submitReply(parentItem: CommentItem, message: String?, page: Int, previousRating: Int, chapterName: String?, shouldShowProgress: Boolean) =
        commentPresenterImpl.submitReply(parentItem, message, page, previousRating, chapterName, shouldShowProgress)

    override fun onCommentMenuClicked(item: EditableComment?) = commentPresenterImpl.onCommentMenuClicked(item)

    override fun onCommentLiked(comment: CommentItem?) = commentPresenterImpl.onCommentLiked(comment)

    override fun onCommentClicked(view: View, comment: CommentItem) = commentPresenterImpl.onCommentClicked(view, comment)

    override fun onCommentRemoved(comment: CommentItem) = commentPresenterImpl.onCommentRemoved(comment)

    // The picked comment row: a tap shows the comment, its book opens from the dialog.
    override fun setData(cache: CacheItemViewModel) {
        view.showPickedCommentDialog(cache)
    }

    override fun onCommentSelected(item: CacheItemViewModel) {
        // Items whose book id is missing or not a whole number, such as "12a", open nothing.
        item.getBookId()?.toIntOrNull()?.let { view.openBookDetail(BookDetailFragmentData.create(it)) }
    }

    override fun onClickOnHiddenComment(item: CommentItem?) {
        commentPresenterImpl.onClickOnHiddenComment(item)
    }

    // Runs the action for a chosen menu item. Wish list and follow return true at once. Share
    // falls through to the final return true, and any other item returns true with no action.
    override fun isItemSelectable(menuItem: MoreMenuItem): Boolean {
        when (menuItem) {
            is BookMenuItem.WishList -> {
                onClickWishButton(null)
                return true
            }
            BookMenuItem.Follow -> {
                onClickButtonFollow()
                return true
            }
            BookMenuItem.Share -> {
                onClickButtonShare()
            }
            else -> Unit
        }
        return true
    }

    // The buttons row asks for the sample button's label under this name.
    override fun getSeriesLabel(isCompleted: Boolean): String = getSampleButtonText(isCompleted)

    // Returns the audio label when the flag is true, else the book label. getSeriesLabel passes
    // its isCompleted flag here as that flag.
    override fun getSampleButtonText(isAudio: Boolean): String {
        return if (isAudio) {
            UIUtils.getString(R.string.get_sample_audio_show_text)
        } else {
            UIUtils.getString(R.string.get_sample_show_text)
        }
    }

    // Purchase actions: each override from here on forwards its arguments unchanged to
    // buyBookPresenter.
    override fun logout(isTempLogout: Boolean) = buyBookPresenter.logout(isTempLogout)

    override fun showBuyDialog(book: StoreBook, position: Int) = buyBookPresenter.showBuyDialog(book, position)

    // Here viewModel is the parameter, not this presenter's view model. The same holds in the
    // price and stamp handlers below.
    override fun showPayWithMebCoin(viewModel: PayWithMebCoinViewModel) = buyBookPresenter.showPayWithMebCoin(viewModel)

    override fun initPayWithMebCoin(viewModel: PayWithMebCoinViewModel) = buyBookPresenter.initPayWithMebCoin(viewModel)

    override fun setLoading(isLoading: Boolean) = buyBookPresenter.setLoading(isLoading)

    override fun buyWithSubscription(book: StoreBook, subscription: SubscriptionPlan, position: Int) =
        buyBookPresenter.buyWithSubscription(book, subscription, position)

    override fun onClickPayWithMebCoin(bookList: List<StoreBook>, isSingleBook: Boolean, packageName: String?) {
        buyBookPresenter.onClickPayWithMebCoin(bookList, isSingleBook, packageName)
    }

    override fun onClickPayButton(viewModel: PayWithMebCoinViewModel) {
        buyBookPresenter.onClickPayButton(viewModel)
    }

    override fun onClickUseMebStamp(viewModel: PayWithMebCoinViewModel, checkView: CheckBox) {
        buyBookPresenter.onClickUseMebStamp(viewModel, checkView)
    }

    override fun onClickEditMebStamp(viewModel: PayWithMebCoinViewModel, checkView: CheckBox) {
        buyBookPresenter.onClickEditMebStamp(viewModel, checkView)
    }

    override fun onClickMebStampInfo(maxPercentUse: String) {
        buyBookPresenter.onClickMebStampInfo(maxPercentUse)
    }

    override fun onClickShowCart() {
        buyBookPresenter.onClickShowCart()
    }

    override fun onClickAcknowledgeFailureDialog() {
        buyBookPresenter.onClickAcknowledgeFailureDialog()
    }

    override fun onClickGotoCheckoutPage() {
        buyBookPresenter.onClickGotoCheckoutPage()
    }

    override fun confirmMebCoinPayment(viewModel: PayWithMebCoinViewModel) {
        buyBookPresenter.confirmMebCoinPayment(viewModel)
    }

    override fun onClickBuyBook(book: StoreBook, adapterItem: OrderItem) {
        buyBookPresenter.onClickBuyBook(book, adapterItem)
    }

    override fun onClickBuyBookWithCashFromSubscriptionDialog(book: StoreBook) {
        buyBookPresenter.onClickBuyBookWithCashFromSubscriptionDialog(book)
    }

    override fun onClickBuyBookWithTheOnePointFromSubscriptionDialog(book: StoreBook) {
        buyBookPresenter.onClickBuyBookWithTheOnePointFromSubscriptionDialog(book)
    }

    override fun onClickBuySubscriptionByTheOnePointFromSubscriptionDialog(book: StoreBook, subscription: SubscriptionPlan, durationInMonth: Int) {
        buyBookPresenter.onClickBuySubscriptionByTheOnePointFromSubscriptionDialog(book, subscription, durationInMonth)
    }

    override fun onClickBuySubscriptionByCashFromSubscriptionDialog(book: StoreBook, subscription: SubscriptionPlan, durationInMonth: Int) {
        buyBookPresenter.onClickBuySubscriptionByCashFromSubscriptionDialog(book, subscription, durationInMonth)
    }

    override fun onClickContinueShopping() {
        buyBookPresenter.onClickContinueShopping()
    }

    override fun onClickButtonPrice(viewModel: PriceOptionViewModel, editText: EditText?) {
        buyBookPresenter.onClickButtonPrice(viewModel, editText)
    }

    override fun onClickButtonPriceX3(viewModel: PriceOptionViewModel, editText: EditText?) {
        buyBookPresenter.onClickButtonPriceX3(viewModel, editText)
    }

    override fun onClickButtonPriceX5(viewModel: PriceOptionViewModel, editText: EditText?) {
        buyBookPresenter.onClickButtonPriceX5(viewModel, editText)
    }

    override fun onClickButtonPriceCustom(viewModel: PriceOptionViewModel, editText: EditText?) {
        buyBookPresenter.onClickButtonPriceCustom(viewModel, editText)
    }

    override fun onClickConfirmFlexiblePrice(book: StoreBook) {
        buyBookPresenter.onClickConfirmFlexiblePrice(book)
    }

    override fun onClickBuyOrSubScribeBundle() {
        buyBookPresenter.onClickBuyOrSubScribeBundle()
    }

    override fun onClickBuyBuffetByTheOnePoint(item: BuffetItem) {
        buyBookPresenter.onClickBuyBuffetByTheOnePoint(item)
    }

    override fun onClickBuyBuffetByCash(item: BuffetItem) {
        buyBookPresenter.onClickBuyBuffetByCash(item)
    }

    override fun onClickOpen(book: StoreBook, isOpenFlexibleCount: Boolean, orderItem: OrderItem) {
        buyBookPresenter.onClickOpen(book, isOpenFlexibleCount, orderItem)
    }

    override fun onClickConfirmRedeem(book: StoreBook) {
        buyBookPresenter.onClickConfirmRedeem(book)
    }

    override fun onClickChooseToBuy(book: StoreBook) {
        buyBookPresenter.onClickChooseToBuy(book)
    }

    override fun onClickChooseToRedeem(book: StoreBook) {
        buyBookPresenter.onClickChooseToRedeem(book)
    }

    override fun onClickBackToShelfAfterRedeemSuccess() {
        buyBookPresenter.onClickBackToShelfAfterRedeemSuccess()
    }

    override fun onClickContinueShoppingAfterRedeemSuccess() {
        buyBookPresenter.onClickContinueShoppingAfterRedeemSuccess()
    }

    override fun onClickConfirmAge() {
        buyBookPresenter.onClickConfirmAge()
    }

    override fun buyBookWithPrice(aBook: StoreBook, buyingPrice: Int) {
        buyBookPresenter.buyBookWithPrice(aBook, buyingPrice)
    }

    override fun subscribeBook(book: StoreBook, subscription: SubscriptionPlan, durationInMonth: Int) {
        buyBookPresenter.subscribeBook(book, subscription, durationInMonth)
    }

    override fun updateCartButton(animated: Boolean) {
        buyBookPresenter.updateCartButton(animated)
    }

    override fun updateBuyButton(animated: Boolean) {
        buyBookPresenter.updateBuyButton(animated)
    }


    // Follow actions forward to dialogFollowPresenter.
    override fun followPublisher(book: StoreBook) {
        dialogFollowPresenter.followPublisher(book)
    }

    override fun followAuthor(authorName: String) {
        dialogFollowPresenter.followAuthor(authorName)
    }

    override fun followSeries(book: StoreBook) {
        dialogFollowPresenter.followSeries(book)
    }

    override fun followCategory(book: StoreBook) {
        dialogFollowPresenter.followCategory(book)
    }

    override fun onClickFollow(isFollow: Boolean, follow: FollowTarget, viewFollow: FollowViewModel) {
        dialogFollowPresenter.onClickFollow(isFollow, follow, viewFollow)
    }

    // Also reached through initFollow and onClickButtonFollow.
    fun loadFollowStatus(seriesId: String, viewFollow: FollowViewModel) {
        dialogFollowPresenter.loadFollowStatus(seriesId, viewFollow)
    }

    override fun onPublisherSelected(book: StoreBook) = dialogFollowPresenter.onPublisherSelected(book)

    override fun onAuthorSelected(authorName: String) = dialogFollowPresenter.onAuthorSelected(authorName)

    override fun onSeriesSelected(book: StoreBook) = dialogFollowPresenter.onSeriesSelected(book)

    override fun onCategorySelected(book: StoreBook) = dialogFollowPresenter.onCategorySelected(book)

    override fun initFollow(seriesId: String, viewFollow: FollowViewModel) = loadFollowStatus(seriesId, viewFollow)

    override fun onClickTag(tag: BookTag) {

        // The search text joins id and name with an underscore; id 7 and name drama give 7_drama.
        // The last flag is false for tag searches.
        val data = StoreSearchInitialData("tag", "${tag.id}_${tag.name}", initialData.bookKey.isAudio, false)

        view.openSearch(data)
    }

    override fun onText(authorName: String?) {

        val isAudio = initialData.bookKey.isAudio
        // True only when the loaded detail lists exactly one author. With no detail, the
        // comparison is against null, so it is false.
        val isSingleAuthor = bookDetail?.authors?.size == 1

        // A null author name searches with empty text.
        val data = StoreSearchInitialData("authorName", authorName.orEmpty(), isAudio, isSingleAuthor)

        view.openSearch(data)
    }

    // The page number is not read. The tap loads the next comment page only when a detail exists,
    // no comment load is running, and both the more-comments and next-page flags are set.
    override fun onClickTocPage(page: Int) {
        if (bookDetail == null) return

        if (viewModel.isCommentLoading()) return
        if (viewModel.hasMoreComments() && viewModel.hasNextPage()) {
            refreshComments()
        }

    }

    override fun setData(itemModel: BookListItem) {

        view.openItem(itemModel)
    }

    override fun onItemViewed(itemViewModel: BookListItem) {

    }

    // Long clicks on menu items are never consumed.
    override fun onMenuItemLongClick(menuItem: MoreMenuItem, view: View?): Boolean {
        return false
    }

    override fun onItemAttached(viewModel: IBaseAdapterItemWithDiffCallback) {
    }

    // Cached chapters are shown at once. Otherwise they are fetched on the UI scope, stored in the
    // view model and then shown. A tap during the fetch returns at once because of the loading
    // flag.
    override fun onClickToc(bookId: Int, alterFileType: String) {
        if (viewModel.isTocLoading()) return

        // The loading indicator shows before the cache check, so both paths below hide it.
        view.showLoading()
        val chapters = viewModel.getTocChapters()

        if (chapters != null) {
            view.hideLoading()
            view.showToc(chapters)
            return
        }

        CoroutineLauncher.launch(UiScope) {
            viewModel.setTocLoading(true)
            val result = ServiceLocator.bookRepository().getEpubChapters(
                bookId,
                alterFileType
            )
            view.hideLoading()
            viewModel.setTocLoading(false)
            // On failure no chapters are stored, so the next tap fetches again.
            if (result.isFailure()) {
                view.showErrorMessage("Error")
            } else {
                // The success value is taken as non-null once isFailure() is false.
                val data = result.getSuccess()!!
                viewModel.setTocChapters(data.chapters)
                // Read back from the view model, so what is shown is what was stored.
                viewModel.getTocChapters()?.let {
                    view.showToc(it)
                }
            }
        }

    }

    fun refreshView() {

        view.refreshList()
    }

    override fun onClickBookCover() {

        // Does nothing before the detail loads. The cover passed on is the large cover URL from
        // buildLargeCoverUrl.
        val detail = bookDetail ?: return
        view.onClickBookCover(detail.getCover())
    }

    override fun onClickBookThumbnail(book: BookThumbnail) {


        // Rebuilds the tapped thumbnail's sibling books as a new list. Each entry has empty cover
        // text and the same sibling list.
        val books = ItemList<BookThumbnail>()
        books.setItems(book.books.map {
            BookThumbnail(it.bookId, "", book.books)
        })

        // The pager opens at the position indexOfBook finds for the tapped book in the rebuilt
        // list.
        val index = indexOfBook(books, book.bookId)

        // The pager data is stamped with the current time in milliseconds.
        val viewPagerData = BookDetailViewPagerInitialData(System.currentTimeMillis())

        val controllerData = BookPagerState(books, index)
        val showDetailData = BookDetailPagerData(viewPagerData, controllerData)
        view.openBookDetailPager(showDetailData)
    }

    override fun onClickPromotion(item: PromotionItem) {
        // Only book promotions with a free item react. The item opens as a book detail in this
        // page's audio mode, and nothing opens if the conversion gives null.
        if (item is BookPromotionItem) {
            item.promotion.itemToGetFree?.let { book ->
                book.toBookDetailData(isAudio = initialData.bookKey.isAudio)?.let {
                    view.openBookDetail(it)
                }
            }
        }
    }

    override fun onClickAddComment(item: CommentBoxItem) {
        commentBoxPresenterImpl.onClickAddComment(item)
    }

    override fun addComment(bookId: Int, message: String?, rating: Int, position: Int, imagePath: String?, isSpoil: Boolean) {
        commentBoxPresenterImpl.addComment(bookId, message, rating, position, imagePath, isSpoil)
    }

    override fun onClickEditComment(viewModel: EditableComment) {
        commentPresenterImpl.onClickEditComment(viewModel)
    }

    override fun onClickHideComment(viewModel: CommentItem) {
        commentPresenterImpl.onClickHideComment(viewModel)
    }

    override fun onClickCommentMenu(view: View?, item: CommentItem?) {
        commentPresenterImpl.onClickCommentMenu(view, item)
    }

    override fun onClickDeleteComment(item: EditableComment?) {
        commentPresenterImpl.onClickDeleteComment(item)
    }

    override fun editComment(editedItem: EditableComment, message: String, rating: Int) {
        commentPresenterImpl.editComment(editedItem, message, rating)
    }

    override fun onClickReply(item: CommentItem?) {
        commentPresenterImpl.onClickReply(item)
    }

    override fun replyComment(parentItem: CommentItem, message: String?, rating: Int, position: Int, imagePath: String?, isSpoil: Boolean) {
        commentPresenterImpl.replyComment(parentItem, message, rating, position, imagePath, isSpoil)
    }

    override fun onClickReport(item: CommentItem?) {
        commentPresenterImpl.onClickReport(item)
    }

    override fun onClickToggleSpoil(item: SpoilerCommentItem) {
        // The header helper reads the SpoilerContentItem rows of the current list through the
        // lambda given at construction.
        commentHeaderPresenterImpl.onClickToggleSpoil(item)
    }

    override fun onClickAddRating(item: CommentBoxItem, rating: Int) {
        commentBoxPresenterImpl.onClickAddRating(item, rating)
    }

    override fun onCommentListChanged() {

    }

    override fun onClickButtonFollow() {
        // Needs a loaded detail. The status load is requested with the book id as text, and the
        // dialog is shown right after the request.
        bookDetail?.let { book ->
            val follow = FollowViewModel(StoreBook(book))
            loadFollowStatus(book.bookId.toString(), follow)
            view.showFollowDialog(follow)
        }
    }

    override fun onClickSeriesMore() {

        // Each value prefers the loaded detail, whose publisher id is its publisher user id, and
        // falls back to the opening book. Nothing opens unless both id and name are found, and a
        // missing audio flag counts as false.
        val seriesId = bookDetail?.publisherId ?: initialData.book?.publisherId

        if (seriesId != null) {

            val seriesName = bookDetail?.publisherName ?: initialData.book?.publisherName

            if (seriesName != null) {

                val isAudio = bookDetail?.isAudio() ?: initialData.book?.isAudio

                view.openPublisher(seriesId, seriesName, isAudio == true)
            }
        }
    }

    override fun onClickShareFacebook(bookName: String, bookId: String) {
        dialogSharePresenter.onClickShareFacebook(bookName, bookId)
    }

    override fun onClickShareLine(bookId: String) {
        dialogSharePresenter.onClickShareLine(bookId)
    }

    override fun onClickShareTwitter(bookId: String) {
        dialogSharePresenter.onClickShareTwitter(bookId)
    }

    override fun onClickShareSellerLink(bookId: String) {

        dialogSharePresenter.onClickShareSellerLink(bookId)
    }

    override fun onClickButtonShare() {

        val bookName = bookDetail?.bookName
        val bookId = bookDetail?.bookId.toString()
        // Name and id come from the loaded detail, with the id turned into text. The last flag is
        // false here.
        val data = ShareData(bookName, bookId, false)

        view.showShareDialog(data)
    }

    override fun onClickWishButton(view: View?) {


        wishJob?.let {
            if (it.isActive) {
                it.cancel()
            }
        }

        // Read before flipping so the job knows which way to write. For example, a wished book
        // shows as not wished at once and the job removes it. A quick second tap cancels that job
        // if it is still active and adds the book back.
        val isBookInWishList = buyInfo.isInWishList().get()

        buyInfo.isInWishList().set(!isBookInWishList)

        wishJob = CoroutineLauncher.launch(BackgroundScope) {
            if (isBookInWishList) {
                ServiceLocator.wishListRepository().remove(initialData.bookKey.bookId)
            } else {
                ServiceLocator.wishListRepository().add(initialData.bookKey.bookId)
            }
        }
    }

    override fun loadBookDetail() {
        // Runs on the background scope. A null result keeps any earlier detail and marks the page
        // for retry.
        launchCoroutine {
            val detail = itemBuilder.loadBookDetail()
            if (detail == null) {
                retryPending = true
                return@launchCoroutine
            }
            retryPending = false
            bookDetail = detail
            // First success only: the buy button refreshes once, and later reloads, such as the
            // promotion timer's, skip this.
            if (!detailLoaded) {
                detailLoaded = true
                buyState.refresh()
            }
            // Comments requested while the detail was still loading
            if (commentLoadPending) {
                // Cleared before loading so that a later successful reload does not start the
                // comments again.
                commentLoadPending = false
                loadPickedComment()
                refreshComments()
            }
        }
    }

    fun refreshComments() {
        // Runs on the background scope. load receives the current sort order and returns the one
        // to keep.
        launchCoroutine {
            if (!detailLoaded) return@launchCoroutine
            sortOrder = getComments.load(sortOrder, viewModel)
        }
    }

    // The next page of comments is asked for once the list's loading row comes into view.
    override fun onLastVisiblePositionChanged(lastPosition: Int) {
        // getOrNull keeps an out-of-range position, such as -1, from throwing.
        if (viewModel.itemList.getOrNull(lastPosition) is unnamed.BookDetailLoadingItem && !viewModel.isCommentLoading() && viewModel.hasMoreComments()) {
            refreshComments()
        }
    }

    override fun onClickBuyButton() {
        // The button row itself serves as the order item. Nothing happens while it has no book.
        buyState.getBook()?.let {
            onClickBuyBook(it, buyState)
        }
    }

    override fun onClickSearchCategory() {
        // Detail values come first, and the opening book fills the gaps. The search needs both the
        // id and the name.
        val categoryId = bookDetail?.categoryId ?: initialData.book?.categoryId

        val searchText = bookDetail?.categoryName ?: initialData.book?.categoryName

        if (categoryId != null && searchText != null) {

            view.openCategory(categoryId, searchText)
        }
    }

    override fun onClickSeriesName(seriesId: Int, seriesName: String) {

        view.openSeries(seriesId, seriesName)
    }

    override fun onClickMore() {
        // Free books get only follow and share. Others also get the wish-list item, built with the
        // current wish flag.
        val menus = if (buyInfo.isFree().get()) {
            listOf(BookMenuItem.Follow, BookMenuItem.Share)
        } else {
            listOf(BookMenuItem.WishList(buyInfo.isInWishList().get()), BookMenuItem.Follow, BookMenuItem.Share)
        }

        // The callback runs the chosen item through isItemSelectable. The menu dialog opens only
        // if that returns false, the item is a DialogMenuItem, and the view implements
        // MenuDialogView.
        val presenter: (MoreMenuItem) -> Unit = {

            val isHandle = this.isItemSelectable(it)
            if (!isHandle && it is DialogMenuItem && view is MenuDialogView) {
                (view as MenuDialogView).showMenuDialog(it)
            }
            ServiceLocator.wishListRepository().contains(initialData.bookKey.bookId)
        }
        view.showMoreMenu(menus, presenter)
    }

    override fun onClickRecyclerItem(viewModel: IBaseAdapterItemWithDiffCallback) {

        // Only horizontal titled sections react. Category books open the detail's category list
        // when it has a category name. Related books open the recommend list, titled from a fixed
        // string resource and keyed by this book's id; without a detail they use an empty title
        // and 0.
        if (viewModel !is StoreRecyclerViewHorizontalWithTitleAdapterItem) return

        val type = viewModel.type

        if (type == StoreSectionType.CategoryBooks) {

            bookDetail?.let {

                val categoryId = it.relatedCategoryId
                val categoryName = it.relatedCategoryName

                if (categoryName != null) {

                    view.openCategoryList(categoryId, categoryName, initialData.bookKey.isAudio)
                }
            }
        } else if (type == StoreSectionType.RelatedBooks) {
            val categoryTitle = bookDetail?.relatedListTitle ?: ""
            val categoryIndex = bookDetail?.relatedListId ?: 0
            view.openRecommendList(categoryTitle, initialData.bookKey.isAudio, categoryIndex)
        }

    }

    override fun release() {

        // The null check skips cancel when no review timer was started.
        viewModel.clear()
        promotionTimerJob?.cancel()
        promotionTimerJob = null
    }

    // The page starts loading once it is shown (in a pager, once the pager stops scrolling).
    override fun onResume() {
        loadBookDetail()
    }

    // The buy button's text follows the book's state once the button shows.
    override fun onVisibleButtonText() {
        buyState.refresh()
    }

    override fun onClickRecommendation(bookId: Int) {
        view.openBookDetail(BookDetailFragmentData.create(bookId))
    }

    override fun onClickCloseButton() {
        view.close()
    }

    private fun launchCoroutine(block: suspend CoroutineScope.() -> Unit) {

        // Each block passed here runs on BackgroundScope, so work that must touch the UI switches
        // dispatcher itself, as loadPickedComment does.
        CoroutineLauncher.launch(BackgroundScope) { block() }
    }

    fun sendIndexingStart() {

        // Sends one start per start/end pair. It does nothing without both URIs or while indexing
        // is already started. The title uses the detail's name, or its id when the name is null.
        if (appIndexUri != null && bookDetailUri != null && !indexingStarted) {

            val indexable = IndexAction.newAction("http://schema.org/ViewAction", "Book Details: ${bookDetail?.bookName ?: bookDetail?.bookId}", bookDetailUri, appIndexUri)

            AppIndexing.indexApi.start(appIndexingClient, indexable)

            Logger.debug(LogTags.APP_INDEXING, "send APP Indexing - Book Detail: ${bookDetail?.bookName}")

            indexingStarted = true

        }
    }

    suspend fun loadPickedComment() {
        // Skips while a load runs or after a success. An Error state lets the next call try again.
        if (viewModel.getPickedCommentState() == LoadState.Loading ||
            viewModel.getPickedCommentState() == LoadState.Done.Success
        ) return

        // Set before the detail check below, so even a call with no detail leaves the state at
        // Loading.
        viewModel.setPickedCommentState(LoadState.Loading)

        val book = bookDetail ?: return

        val bookId = book.bookId
        val loader = PickedCommentLoader()
        val result = loader.load(bookId)
        // An error stops here with the Error state.
        if (result.getError() != null) {
            viewModel.setPickedCommentState(LoadState.Done.Error)
            return
        }
        viewModel.setPickedCommentState(LoadState.Done.Success)

        // A result that maps to nothing still counts as a success, so it is not fetched again.
        val comment = PickedCommentMapper.map(result) ?: return

        // The picked comment goes right below the comment box
        val index = viewModel.getItems().toList().indexOfFirst { it is CommentBoxItem }.takeIf { it != -1 } ?: return
        // For example, a comment box at index 4 puts the picked comment at 5.
        val rootIndex = index + 1

        // The list change and refresh run on the UI dispatcher, because callers reach this from
        // background coroutines.
        withContext(UiScope.dispatcher()) {
            viewModel.addItem(rootIndex, comment)
            refreshView()
        }
    }

    fun startPromotionTimer(): Job {
        // Waits PROMOTION_TIMEOUT on TimerScope, then reloads the detail unless the screen was
        // destroyed. Cancelling the job in release stops the wait.
        return CoroutineLauncher.launch(TimerScope) {
            delay(PROMOTION_TIMEOUT)
            if (!destroyed) {
                loadBookDetail()
            }
        }
    }

    override fun onClickReviewButton() {
        promotionTimerJob = startPromotionTimer()
    }


    // Turns each sample event into UI: progress on start, an error dialog or message on failure, a
    // login prompt or message when the sync failed, a success dialog once saved, and the
    // add-sample dialog when purchase is needed. The failure, sync-failed, saved and need-purchase
    // branches refresh buyState; a skipped sync error returns before that.
    fun handleAction(action: AddSampleBook.Event) {

        when (action) {
            AddSampleBook.Event.Idle -> Unit
            AddSampleBook.Event.Loading.Started -> {
                buyState.showProgress()
            }
            AddSampleBook.Event.Loading.Stopped -> Unit
            is AddSampleBook.Event.Done.Failed -> {
                val error = action.error
                // A message error carries its own title and text. Other errors map to a fixed text
                // per type, and a type with no text shows nothing.
                if (error is SampleError.Message) {
                    view.showErrorDialog(error.title, error.message)
                } else {
                    val message = when (error) {
                        is SampleError.Server -> when (error) {
                            SampleError.Server.InvalidData -> "\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25\u0e1c\u0e34\u0e14\u0e1e\u0e25\u0e32\u0e14 \u0e40\u0e1e\u0e34\u0e48\u0e21\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e17\u0e14\u0e25\u0e2d\u0e07\u0e2d\u0e48\u0e32\u0e19\u0e44\u0e21\u0e48\u0e2a\u0e33\u0e40\u0e23\u0e47\u0e08"
                            SampleError.Server.InvalidUser -> "\u0e0a\u0e37\u0e48\u0e2d\u0e1c\u0e39\u0e49\u0e43\u0e0a\u0e49\u0e1c\u0e34\u0e14\u0e1e\u0e25\u0e32\u0e14 \u0e40\u0e1e\u0e34\u0e48\u0e21\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e17\u0e14\u0e25\u0e2d\u0e07\u0e2d\u0e48\u0e32\u0e19\u0e44\u0e21\u0e48\u0e2a\u0e33\u0e40\u0e23\u0e47\u0e08"
                            SampleError.Server.NoSample -> "\u0e44\u0e21\u0e48\u0e21\u0e35\u0e15\u0e31\u0e27\u0e2d\u0e22\u0e48\u0e32\u0e07 \u0e40\u0e1e\u0e34\u0e48\u0e21\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e17\u0e14\u0e25\u0e2d\u0e07\u0e2d\u0e48\u0e32\u0e19\u0e44\u0e21\u0e48\u0e2a\u0e33\u0e40\u0e23\u0e47\u0e08"
                            SampleError.Server.UpdateRequired -> "\u0e15\u0e49\u0e2d\u0e07\u0e01\u0e32\u0e23\u0e41\u0e2d\u0e1b\u0e40\u0e27\u0e2d\u0e23\u0e4c\u0e0a\u0e31\u0e48\u0e19\u0e43\u0e2b\u0e21\u0e48 \u0e40\u0e1e\u0e34\u0e48\u0e21\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e17\u0e14\u0e25\u0e2d\u0e07\u0e2d\u0e48\u0e32\u0e19\u0e44\u0e21\u0e48\u0e2a\u0e33\u0e40\u0e23\u0e47\u0e08"
                            SampleError.Server.General -> "\u0e40\u0e01\u0e34\u0e14\u0e02\u0e49\u0e2d\u0e1c\u0e34\u0e14\u0e1e\u0e25\u0e32\u0e14 \u0e40\u0e1e\u0e34\u0e48\u0e21\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e17\u0e14\u0e25\u0e2d\u0e07\u0e2d\u0e48\u0e32\u0e19\u0e44\u0e21\u0e48\u0e2a\u0e33\u0e40\u0e23\u0e47\u0e08"
                        }
                        is SampleError.Network -> "\u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e40\u0e0a\u0e37\u0e48\u0e2d\u0e21\u0e15\u0e48\u0e2d\u0e01\u0e31\u0e1a\u0e40\u0e0b\u0e34\u0e23\u0e4c\u0e1f\u0e40\u0e27\u0e2d\u0e23\u0e4c \u0e40\u0e1e\u0e34\u0e48\u0e21\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e17\u0e14\u0e25\u0e2d\u0e07\u0e2d\u0e48\u0e32\u0e19\u0e44\u0e21\u0e48\u0e2a\u0e33\u0e40\u0e23\u0e47\u0e08"
                        is SampleError.AgeRestricted -> "\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e40\u0e25\u0e48\u0e21\u0e19\u0e35\u0e49 \u0e2a\u0e33\u0e2b\u0e23\u0e31\u0e1a\u0e1c\u0e39\u0e49\u0e21\u0e35\u0e2d\u0e32\u0e22\u0e38 18 \u0e1b\u0e35\u0e02\u0e36\u0e49\u0e19\u0e44\u0e1b\u0e40\u0e17\u0e48\u0e32\u0e19\u0e31\u0e49\u0e19"
                        is SampleError.AppUpdateRequired -> "\u0e15\u0e49\u0e2d\u0e07\u0e01\u0e32\u0e23\u0e41\u0e2d\u0e1b\u0e40\u0e27\u0e2d\u0e23\u0e4c\u0e0a\u0e31\u0e48\u0e19\u0e43\u0e2b\u0e21\u0e48 \u0e40\u0e1e\u0e34\u0e48\u0e21\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e17\u0e14\u0e25\u0e2d\u0e07\u0e2d\u0e48\u0e32\u0e19\u0e44\u0e21\u0e48\u0e2a\u0e33\u0e40\u0e23\u0e47\u0e08"
                        else -> null
                    }
                    if (message != null) {
                        view.showErrorMessage(message)
                    }
                }
                buyState.refresh()
            }
            is AddSampleBook.Event.Done.Completed.Saved.SyncFailed -> {

                // A skipped sync ends here, with no message and no button refresh.
                if (action.error is AddBookError.Skipped) return

                when (action.error) {
                    AddBookError.LoginRequired -> {
                        view.showLoginRequired()
                    }
                    is AddBookError.Message -> {
                        view.showErrorMessage((action.error as AddBookError.Message).message)
                    }
                    else -> {
                        view.showErrorMessage("\u0e40\u0e01\u0e34\u0e14\u0e02\u0e49\u0e2d\u0e1c\u0e34\u0e14\u0e1e\u0e25\u0e32\u0e14")
                    }
                }
                buyState.refresh()
            }
            // Added and Synced share one success dialog.
            AddSampleBook.Event.Done.Completed.Saved.Added,
            AddSampleBook.Event.Done.Completed.Saved.Synced -> {
                val title = UIUtils.getString(R.string.add_book_success_title)
                val description = UIUtils.getString(R.string.add_book_success_description)

                view.showMessageDialog(title, description)

                buyState.refresh()
            }
            AddSampleBook.Event.Done.Completed.NeedPurchase -> {
                val state = buyState
                // The button is refreshed before the dialog is built. No dialog shows while the
                // row has no book.
                state.refresh()

                val title = UIUtils.getString(R.string.add_book_success_title)
                val description = UIUtils.getString(R.string.add_book_success_description)

                state.getBook()?.let {

                    view.showAddSampleSuccessDialog(title, description, it, buyState)
                }
            }
            else -> Unit
        }
    }

    // Ends the index action begun by sendIndexingStart and then disconnects the client; onStop
    // calls it. The end is sent only while indexingStarted is true, and the flag is then cleared
    // so a later start can be sent again.
    fun stopPromotionTimer() {

        if (appIndexUri != null && bookDetailUri != null && indexingStarted) {

            val indexable = IndexAction.newAction("http://schema.org/ViewAction", "Book Details: ${bookDetail?.bookName ?: bookDetail?.bookId}", bookDetailUri, appIndexUri)

            AppIndexing.indexApi.end(appIndexingClient, indexable)


            indexingStarted = false

        }

        appIndexingClient?.disconnect()
    }

    fun logBookOpened() {
        val event = AnalyticsEvent.BookDetailView(initialData.bookKey.bookId)
        // The context is passed as the view returns it, so it may be null.
        Analytics.logEvent(view.getViewContext(), event)
    }

    fun logTestMessage(message: Any?) {
        // The tag carries the book id, so log lines from different pages can be told apart.
        Logger.debug("testnabookdetail ${initialData.bookKey.bookId}", message.toString())
    }

    override fun onStop() {
        stopPromotionTimer()
    }

    companion object {
        /**
         * Delay in milliseconds before the review reload: 30000 ms is 30 seconds.
         */
        private const val PROMOTION_TIMEOUT = 30000L

        // The load-page tasks (ErrorDisplayTask, ListRefreshTask, VisibleLoadingCheckTask) reach
        // the presenter's private state through these.
        internal fun getViewModelOf(presenter: BookDetailPresenterImpl): BookDetailViewModel = presenter.viewModel

        internal fun getBookDetailView(presenter: BookDetailPresenterImpl): IBookDetailView = presenter.view

        internal fun logPresenterMessage(presenter: BookDetailPresenterImpl, message: Any?) = presenter.logTestMessage(message)

        /**
         * These return the presenter's lazy rows, building them on first call.
         */
        internal fun getThumbnailItemOf(presenter: BookDetailPresenterImpl): BaseBookCoverItem = presenter.thumbnailItem

        internal fun getPresenterStateOf(presenter: BookDetailPresenterImpl): BookDetailTitleItem = presenter.presenterState

        internal fun getBookInfoOf(presenter: BookDetailPresenterImpl): BookDetailMenuItem = presenter.bookInfo

        internal fun getBookDetailData(presenter: BookDetailPresenterImpl): BookDetailFragmentData = presenter.bookDetailData
    }
}

/*
 * The loaded detail under the names this presenter reads. The category books section lists the
 * book's own category; the related books section is the list of books bought with this one.
 */
private val BookDetail.authors: List<String> get() = authorNameList

/**
 * The publisher id used for series navigation and comments is the publisher's user id.
 */
private val BookDetail.publisherId: Int get() = publisherUserId

private val BookDetail.publisherName: String? get() = publisher

private val BookDetail.categoryName: String? get() = category

private val BookDetail.relatedCategoryId: Int get() = categoryId

private val BookDetail.relatedCategoryName: String? get() = category

/**
 * The related section title is the same string resource for every book.
 */
private val BookDetail.relatedListTitle: String get() = UIUtils.getString(R.string.you_may_also_buy_together)

/**
 * The related list is keyed by this book's own id.
 */
private val BookDetail.relatedListId: Int get() = bookId

private fun BookDetail.getCover(): String = buildLargeCoverUrl()
