/*
 * Shows the user's reviews in a recycler list with pull-to-refresh and a retry button, and turns
 * review-related EventBus events into adapter updates. The fragment registers on the default bus
 * in onViewCreated and unregisters in onDestroyView, so its @Subscribe methods are only reached
 * between those two calls. Loading goes through a presenter that is created in onViewCreated and
 * created again on every refresh, while list contents and spinner state live in the lazily built
 * adapter. Menu, delete and write actions open dialogs and hand their results back through the
 * callbacks they were given.
 */
package com.belroto.meb.myreview.review

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.belroto.meb.R
import com.belroto.meb.asynctask.webservice.IGenericCallback
import com.belroto.meb.dataaccess.webservice.review.response.UserGetUserCommentLoadMoreKeyData
import com.belroto.meb.dialog.writecommentdialog.WriteCommentDialog
import com.belroto.meb.myreview.review.presenter.ReviewOnClickPresenter
import com.belroto.meb.view.dialog.InvalidTokenDialog
import com.belroto.meb.view.dialog.showAlertDialog
import kotlinx.android.synthetic.main.fragment_review.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import unnamed.AppConfig
import unnamed.BookRepository
import unnamed.CommentKey
import unnamed.CommentListModel
import unnamed.CommentPagingModel
import unnamed.CommentItemModel
import unnamed.CommentLoadMore
import unnamed.CommentResultModel
import unnamed.CommentVote
import unnamed.ReviewLoadingEvent
import unnamed.GlobalVariables
import unnamed.ItemActionListener
import unnamed.ListDialogItemViewModel
import unnamed.MenuItemsFactory
import unnamed.MenuType
import unnamed.ProductComment
import unnamed.ResourceHelper
import unnamed.ReviewMenuCallback
import unnamed.ShouldReviewBooklist
import unnamed.StubFlag
import unnamed.ToggleState
import unnamed.UIUtils
import unnamed.Book2
import unnamed.RepositoryHolder
import unnamed.ReviewPresenter
import unnamed.SyncStateEvent
import unnamed.ThumbnailHelper
import unnamed.LanguageChangeEvent
import unnamed.EditReviewEvent
import unnamed.UserCommentCallback
import unnamed.WriteCommentViewModel
import unnamed.navigateToSeeAllShouldReview
import unnamed.navigateToFullReviewPage

class ReviewFragment : Fragment(), ItemActionListener, ReviewOnClickPresenter.ReviewPresenter,
    ReviewOnClickPresenter.ShouldReviewPresenter {
    /**
     * Built on first access with an empty result model, a list model with count 0 and no items,
     * and default paging. activity is read at that moment, and the fragment is passed as both
     * listeners.
     */
    private val adapter: ReviewInfoAdapter by lazy {
        ReviewInfoAdapter(
            CommentResultModel(
                mutableListOf(),
                CommentListModel(0,  mutableListOf(), CommentPagingModel())
            ), activity, this, this
        )
    }
    /**
     * Null until onViewCreated. Every call goes through ?., so calls made before then do nothing.
     */
    private var presenter: UserCommentCallback? = null
    /**
     * Set at the end of initPullToRefresh and cleared in onDestroyView, so each new view loads
     * once.
     */
    private var hasLoaded = false
    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment.
     * refreshData posts its delayed reload here.
     */
    private val handler = Handler()


    private fun createPresenter() {
        presenter = ReviewPresenter(this, RepositoryHolder.repository)
    }

    fun getHandler() = handler

    fun getReviewAdapter(): ReviewInfoAdapter {
        return adapter
    }

    /**
     * Reads views through the layout's synthetic properties, so it only works while the view
     * exists.
     */
    fun showRecyclerView() {
        myreview_retryLabel.visibility = View.GONE
        myreview_retryButton.visibility = View.GONE
        myreview_recyclerview.visibility = View.VISIBLE
    }

    private fun setRetryListener() {
        // Retry hides the error views before reloading, so the list is visible while the new
        // request runs.
        myreview_retryButton.setOnClickListener {
            showRecyclerView()
            reloadList()
        }
    }


    /**
     * Runs the first load and wires the retry and pull listeners. If pullRefreshLayout is absent,
     * the pull setup is skipped but hasLoaded is still set.
     */
    private fun initPullToRefresh() {
        reloadList()
        setRetryListener()

        pullRefreshLayout?.let {
            it.setOnRefreshListener {
                refreshData()
            }
        }
        // The pull distance needed to trigger a refresh reuses the configured thumbnail width.
        pullRefreshLayout?.setDistanceToTriggerSync(AppConfig.thumbnailWidth)
        hasLoaded = true
    }

    /**
     * Reattaches the layout manager and adapter before requesting the first page, which is why the
     * key is null, and then shows loading.
     */
    private fun reloadList() {
        setupRecycler()
        presenter?.onLoadMoreKey(null)
        presenter?.showLoading()
    }

    /**
     * Swaps in a new presenter and replaces allReviewInfo with an empty model, so stale reviews
     * are gone before the reload arrives.
     */
    private fun refreshData() {
        createPresenter()
        // clear data
        adapter.presenterRef.bookInfo.allReviewInfo =
            CommentListModel(
                0,
                mutableListOf<CommentItemModel>(), CommentPagingModel()
            )
        //show loading
        adapter.setLoading(true)
        adapter.setShouldReviewLoading(true)
        // The first-page request runs 1000 ms later on the handler. The pull indicator is turned
        // off in the same runnable, so it stays visible for that second.
        handler.postDelayed(
            {
                presenter?.onLoadMoreKey(null)
                presenter?.showLoading()
                pullRefreshLayout?.let {
                    it?.isRefreshing = false
                }
            },
            1000
        )

    }

    /**
     * Makes a new LinearLayoutManager on each call, because reloadList calls this on every retry.
     */
    private fun setupRecycler() {
        myreview_recyclerview.layoutManager = LinearLayoutManager(activity)
        myreview_recyclerview.adapter = adapter
    }

    /**
     * Only turns both spinners off; it does not request data.
     */
    override fun onRefresh() {
        this.adapter.setLoading(false)
        this.adapter.setShouldReviewLoading(false)
    }

    override fun onSeeAllShouldReview() {
        navigateToSeeAllShouldReview()
    }

    override fun dismiss() {
        InvalidTokenDialog.showInvalidTokenDialog(this)
    }

    /**
     * Forwards the new result model and its type to the adapter, which decides how to apply it.
     */
    override fun onItemSelected(myReviewBookInfo: CommentResultModel, type: String) {
        adapter.updateReviewInfo(myReviewBookInfo, type)
    }

    @Subscribe
    fun onAllReviewSpinnerUpdate(event: ReviewLoadingEvent) {
        // The event's flag directly sets the all-review spinner.
        adapter.setLoading(event.enabled)
    }

    @Subscribe
    fun onAllReviewTapToRetry(event: CommentLoadMore) {
        // A retry shows the spinner only when more pages exist, and then requests the page for the
        // given key.
        adapter.setLoading(event.hasMore)
        presenter?.onLoadMoreKey(event.loadMoreKey)
    }

    //change language
    @Subscribe
    fun onChangeLanguage(event: LanguageChangeEvent) {
        // Rebinds every row so text that depends on the language is drawn again.
        myreview_recyclerview.adapter?.notifyDataSetChanged()
    }

    //click delete review button
    override fun onClickDeleteButton(selectedBook: Book2, onItemDeleted: (hasDelete: Boolean) -> Unit) {
        // The callback is first told false. Only books with seriesId > 0 get a confirm dialog, and
        // only its positive button calls showErrorCode with the series id and reports true. With
        // seriesId 0, or with no context, the caller only ever sees false.
        presenter?.showCommentCount(selectedBook.bookId)
        onItemDeleted(false)
        if (selectedBook.seriesId > 0) {
            context?.let {
                showAlertDialog(
                    it,
                    ResourceHelper.getString(R.string.delete_shoud_review_series_title),
                    ResourceHelper.getString(R.string.delete_shoud_review_series_message),
                    negativeButtonText = ResourceHelper.getString(R.string.dialog_cancel),
                    positiveButtonText = ResourceHelper.getString(R.string.dialog_hide)
                ) {
                    presenter?.showErrorCode(selectedBook.seriesId)
                    onItemDeleted(true)
                }
            }
        }
    }
    
    override fun onClickMoreMenuReviewButton(
        isMine: Boolean,
        reviewKey: String,
        reviewText: String,
        rating: Int,
        bookName: String,
        listMenu: List<ListDialogItemViewModel>,
        callback: ReviewMenuCallback
    ) {
        // The menu entries come from MenuItemsFactory, using isMine and the REVIEW type.
        UIUtils.showMenu(
            activity = activity,
            layout = R.layout.recycler_item_comment_menu,
            listMenu = MenuItemsFactory.create(
                isMine,
                MenuType.REVIEW
            ),
            listener = object : IGenericCallback<ListDialogItemViewModel> {
                override fun onSuccess(listDialogItemViewModel: ListDialogItemViewModel) {
                    // The choice is matched by comparing its title with the localized edit_comment
                    // string, so every other entry does nothing here.
                    if (listDialogItemViewModel.title == GlobalVariables.getGlobalContext().resources.getString(R.string.edit_comment)) {
                        // Reopens the write dialog in reply form with the review key, 0 and the
                        // existing text. The view model's last flag is true here, while
                        // onClickReviewListener passes false.
                        WriteCommentDialog.newInstance().showForReply(
                            fragmentManager,
                            reviewKey,
                            0,
                            reviewText,
                            WriteCommentViewModel(bookName, rating, GlobalVariables.isTablet(activity), true),
                            callback
                        )
                    }
                }

                // Menu failures are ignored.
                override fun onFailure(errorCode: Int, failureDescription: String, e: Throwable?) {
                }
            }
        )
    }

    override fun onClickMoreReviewButton(review: CommentItemModel) {
        // The full-review page gets its comment id from ebookId and its page from
        // titleCommentOrder.
        navigateToFullReviewPage(
            FullReviewInitialData(
                commentId = review.ebookId.toInt(),
                bookName = review.titleName,
                page = review.titleCommentOrder
            )
        )
    }

    override fun onClickReviewListener(book: Book2, callback: ReviewMenuCallback, bookId: Int) {
        // Opens the write dialog for the chosen book with -1 as the second argument, through
        // showDialog instead of showForReply.
        WriteCommentDialog.newInstance()
            .showDialog(
                fragmentManager,
                book.bookId,
                -1,
                WriteCommentViewModel(book.bookName, bookId, GlobalVariables.isTablet(activity), false),
                callback
            )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_review, container, false)

    override fun onDestroyView() {
        // Unregistering before super stops bus events from reaching views that are about to go
        // away. Resetting hasLoaded lets a recreated view load again.
        EventBus.getDefault().unregister(this)
        hasLoaded = false
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        // Runs after detach, so any loading state the presenter shows is hidden even though the
        // fragment has no activity.
        presenter?.hideLoading()
    }

    @Subscribe
    fun onEditReviewSuccess(event: EditReviewEvent){
        adapter.onLoadEvent(event)
    }
    @Subscribe
    fun onPullToReFresh(event: SyncStateEvent) {
        // Only the start of a sync (isSyncing true) triggers a refresh; the end of a sync is
        // ignored.
        if (event.isSyncing) {
            refreshData()
        }
    }

    @Subscribe
    fun onRemoveShouldReviewSuccessEvent(event: ShouldReviewBooklist) {
        // Removes the book from the should-review section of the adapter's model.
        adapter.presenterRef.removeShouldReview(event.book)
    }

    @Subscribe
    fun onReplySuccess(replySuccessEvent: CommentKey) {
        adapter.onReviewEvent(replySuccessEvent)
    }

    @Subscribe
    fun onReviewSuccess(reviewSuccessEvent: ProductComment) {
        // Builds the new review locally so it shows up without a reload. For example, bookId 42
        // gives titleEditionGuid "ebook_42", and an edited review gets commentEdition 1. With no
        // user, displayName is "", userIdCommenter is -1 and userIdOwner is "-1". A non-numeric
        // userId also gives -1 through toIntOrNull.
        adapter.addReview(
            CommentItemModel(
                titleGuid = "",
                titleEditionGuid = "ebook_${reviewSuccessEvent.book.bookId}",
                chapterGuid = "",
                titleCommentOrder = 0,
                readawriteCommentOrder = 0,
                mebCommentOrder = 0,
                externalCommentOrder = 0,
                chapterCommentOrder = 0,
                commentMessage = reviewSuccessEvent.commentText,
                createMicroTimeFloat = "",
                editMicroTimeFloat = "",
                displayName = BookRepository.instance.user?.userName ?: "",
                userRating = reviewSuccessEvent.rating,
                thumbsUp = reviewSuccessEvent.likeCount,
                thumbsDown = 0,
                isRatingOnly = false,
                ipAddress = "",
                commentEdition = if (reviewSuccessEvent.edited) 1 else 0,
                deleteReason = "",
                deleted = 0,
                userIdCommenter = BookRepository.instance.user?.userId?.toIntOrNull() ?: -1,
                userIdOwner = BookRepository.instance.user?.userId ?: (-1).toString(),
                actionType = "",
                actorType = "",
                commentKey = reviewSuccessEvent.commentKey,
                replyCommentCount = 0,
                titleEditionType = "ebook",
                titleEditionTypeName = "",
                userVoteType = 0,
                isCommentHidden = false,
                chapterTitle = "",
                chapterSubtitle = "",
                isStickerOnly = false,
                titleName = reviewSuccessEvent.book.bookName,
                titleThumbnailPath = ResourceHelper.orDefault(
                    reviewSuccessEvent.book.thumbnailPath?.let {
                        // A thumbnail path is built only when the book has one; otherwise
                        // orDefault receives null.
                        ThumbnailHelper.buildThumbnailPath(it, reviewSuccessEvent.book.bookId)
                    }),
                bookThumbnailPath = reviewSuccessEvent.book.thumbnailPath ?: ""
            )
        )
    }

    @Subscribe
    fun onShouldReviewSpinnerUpdate(event: StubFlag) {
        // The event's flag directly sets the should-review spinner.
        adapter.setShouldReviewLoading(event.isEnabled)
    }

    
    @Subscribe
    fun onShouldReviewTapToRetry(event: ToggleState) {
        // Sets the spinner from the event, shows loading, then requests the first page with a null
        // key.
        adapter.setShouldReviewLoading(event.enabled)
        presenter?.showLoading()
        presenter?.onLoadMoreKey(null)
    }
    @Subscribe
    fun onThumbsRatingSuccess(event: CommentVote) {
        adapter.onBookEvent(event)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registers before creating the presenter, so events that arrive first are handled while
        // presenter is still null and its calls are skipped.
        EventBus.getDefault().register(this)
        createPresenter()
        super.onViewCreated(view, savedInstanceState)
        // The first load runs once per view, here or in setUserVisibleHint, whichever sees the fragment
        // both visible and created first; hasLoaded stops the other one from loading again.
        if (userVisibleHint) {
            if (!hasLoaded) {
                initPullToRefresh()
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            // Loads only once the lifecycle has reached STARTED, because an earlier hint has no
            // view to fill; onViewCreated covers that case. The check runs before super updates
            // userVisibleHint.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                if (!hasLoaded) {
                    initPullToRefresh()
                }
            }
        }
        super.setUserVisibleHint(isVisibleToUser)
    }



    /**
     * Passes the key straight to the presenter, and does nothing if no presenter exists yet.
     */
    override fun onLoadMoreKey(loadMoreData: UserGetUserCommentLoadMoreKeyData?) {
        presenter?.onLoadMoreKey(loadMoreData)
    }
}
