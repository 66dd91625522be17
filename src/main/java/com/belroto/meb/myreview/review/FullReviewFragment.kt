/*
 * Shows one review comment with its replies, and lets the user reply to it, edit it or hide it.
 * The view is created, and the fragment reads its FullReviewInitialData from its arguments. It
 * then builds the presenter and the adapter and fetches the main comment through
 * CommentRepository. A successful fetch fills mainComment and attaches the list, and the presenter
 * loads the replies and calls back through MessageView (showListItems, showListItem,
 * refreshMainComment). Four visibility helpers switch between the empty, content, error and retry
 * layouts, and each one sets the same group of views.
 */
package com.belroto.meb.myreview.review

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.belroto.meb.R
import com.belroto.meb.asynctask.webservice.IGenericCallback
import com.belroto.meb.dialog.writecommentdialog.WriteCommentDialog
import com.belroto.meb.myreview.review.presenter.FullReviewPresenter
import com.belroto.meb.view.getBinding
import com.belroto.meb.view.Listable
import unnamed.Comment
import unnamed.CommentAdapter
import unnamed.CommentKey
import unnamed.CommentLoadCallback
import unnamed.CommentRepository
import unnamed.CommentRole
import unnamed.CommentEditedEvent
import unnamed.DateFormatter
import unnamed.DateTimeUtils
import unnamed.DisplayUtils
import unnamed.EventBus
import unnamed.FullReviewBinding
import unnamed.GlobalVariables
import unnamed.ListDialogItem
import unnamed.LocalizationHelper
import unnamed.MessageView
import unnamed.PageTitleHost
import unnamed.ReaderUserService
import unnamed.ReplyCommentViewModel
import unnamed.SelectableListItem
import unnamed.ServiceLocator
import unnamed.StringResources
import unnamed.CommentViewModel
import unnamed.WriteCommentCallback
import unnamed.WriteCommentViewModel
import unnamed.navigateBack
import unnamed.showListDialog

/**
 * MessageView implementation that the presenter and the adapter drive. mainComment, adapter and
 * presenter are lateinit, so they must not be touched before loadComment succeeds and
 * onViewCreated has run.
 */
class FullReviewFragment : Fragment(), MessageView {
    private lateinit var mainComment: CommentViewModel
    private lateinit var adapter: CommentAdapter
    private lateinit var presenter: FullReviewPresenter

    /**
     * Null when the arguments lack the "intentInitialData" entry. onViewCreated then shows an
     * error and navigates back.
     */
    private var initialData: FullReviewInitialData? = null
    private var binding: FullReviewBinding? = null

    companion object {
        /**
         * The argument key here must match the key read in onCreateView, or initialData stays
         * null.
         */
        fun newInstance(data: FullReviewInitialData): FullReviewFragment {
            return FullReviewFragment().also {
                it.arguments = Bundle().apply {
                    putParcelable("intentInitialData", data)
                }
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Lifecycle
    ///////////////////////////////////////////////////////////////////////////

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = getBinding<FullReviewBinding>(R.layout.activity_full_review, container)
        // The arguments are read here, before onViewCreated, so the null check there sees the
        // final value.
        initialData = arguments?.getParcelable("intentInitialData")

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // loadComment dereferences initialData with !!, so this early return is what keeps that
        // dereference from throwing.
        if (initialData == null) {
            DisplayUtils.showAlert(StringResources.getString(R.string.error), context)
            navigateBack()
            return
        }

        (parentFragment as? PageTitleHost)?.setTitle(initialData?.bookName ?: "")
        (parentFragment as? PageTitleHost)?.setNavigationEnabled(true)

        // Order matters: setupAdapter passes the presenter to CommentAdapter, and the empty state
        // is shown before the asynchronous fetch replaces it.
        initPresenter()
        setupAdapter()
        showEmptyState()
        loadComment()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                navigateBack()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun refreshMainComment() {
        mainComment.refresh()
    }

    /**
     * Replies are appended after the main comment, which setupRecyclerView placed at position 0.
     */
    override fun showListItems(replyList: List<Listable>) {
        adapter.appendComments(replyList)

        // indexOfFirst gives -1 when no reply has that id. For example, a highlightReplyId of 42
        // with no matching reply scrolls nowhere.
        if (initialData?.highlightReplyId != null) {
            val replyToHighlightPosition = adapter.items.indexOfFirst { (it as? ReplyCommentViewModel)?.commentId == initialData?.highlightReplyId }

            if (replyToHighlightPosition != -1) {
                binding?.recyclerView?.scrollToPosition(replyToHighlightPosition)
            }
        }
    }

    override fun showListItem(replyCommentItemViewModel: ReplyCommentViewModel) {
        adapter.addReply(replyCommentItemViewModel)
    }

    /**
     * Picks a menu by view model type. The chosen item is matched by comparing its title with
     * localized string resources, so a title that differs from those strings does nothing.
     */
    override fun showItemDialog(viewModel: SelectableListItem, bookName: String) {
        if (viewModel is CommentViewModel) {
            showListDialog(
                activity,
                R.layout.recycler_item_comment_menu,
                viewModel.menuItems,
                object : IGenericCallback<ListDialogItem> {
                    override fun onSuccess(`object`: ListDialogItem) {
                        when {
                            `object`.title == GlobalVariables.getGlobalContext().resources.getString(R.string.hide_comment) -> {
                                presenter.onClickHideComment(viewModel)
                            }
                            `object`.title == GlobalVariables.getGlobalContext().resources.getString(R.string.reply_comment) -> {
                                showTwoLineMessage(viewModel.commentKey, bookName)
                            }
                            `object`.title == GlobalVariables.getGlobalContext().resources.getString(R.string.edit_comment) -> {
                                // Editing the main comment passes reply id 0 and keeps the
                                // existing rating in the dialog.
                                WriteCommentDialog.newInstance()
                                    .showForReply(fragmentManager, viewModel.commentKey, 0, viewModel.commentText, WriteCommentViewModel(bookName, viewModel.rating, GlobalVariables.isTablet(activity), true),
                                        object : WriteCommentCallback() {
                                            override fun onSubmit(reviewKey: String?, commentid: Int, rating: Int, message: String?, moderated: Boolean) {
                                                viewModel.updateText(message)

                                                // The edit event is posted only when the dialog
                                                // returns both a key and a message. The local text
                                                // is updated either way.
                                                if (reviewKey != null && message != null) {
                                                    EventBus.getInstance().post(CommentEditedEvent(reviewKey, message))
                                                }
                                            }

                                            override fun onFailure(code: Int, failureDescription: String?, e: Throwable?) {
                                            }
                                        })
                            }
                        }
                    }

                    override fun onFailure(code: Int, failureDescription: String, e: Throwable?) {

                    }
                }
            )
        } else if (viewModel is ReplyCommentViewModel) {
            showListDialog(
                activity,
                R.layout.recycler_item_comment_menu,
                viewModel.menuItems,
                object : IGenericCallback<ListDialogItem> {
                    override fun onSuccess(`object`: ListDialogItem) {
                        when  {
                            `object`.title == GlobalVariables.getGlobalContext().resources.getString(R.string.reply_comment) -> {
                                showTwoLineMessage(viewModel.commentKey, bookName)
                            }
                            `object`.title == GlobalVariables.getGlobalContext().resources.getString(R.string.edit_comment) -> {
                                // Editing a reply passes the reply's own id and a rating of 0,
                                // because replies carry no rating.
                                WriteCommentDialog.newInstance()
                                    .showForReply(fragmentManager, viewModel.commentKey, viewModel.commentId, viewModel.commentText, WriteCommentViewModel(bookName, 0, GlobalVariables.isTablet(activity), true),
                                        object : WriteCommentCallback() {
                                            override fun onSubmit(reviewKey: String?, commentid: Int, rating: Int, message: String?, moderated: Boolean) {
                                                viewModel.updateText(message)
                                            }

                                            override fun onFailure(code: Int, failureDescription: String?, e: Throwable?) {
                                            }
                                        })
                            }
                        }
                    }

                    override fun onFailure(code: Int, failureDescription: String, e: Throwable?) {

                    }
                }
            )
        }
    }

    /**
     * Opens the rating-style dialog to write a new reply. On submit it builds the reply locally,
     * without reloading: owner role, the current user's token and name, and the current time as
     * its date.
     */
    override fun showTwoLineMessage(reviewKey: String, bookName: String) {
        WriteCommentDialog.newInstance()
            .showForRating(fragmentManager, reviewKey, WriteCommentViewModel(bookName, 0, GlobalVariables.isTablet(activity), true),
                object : WriteCommentCallback() {
                    override fun onSubmit(commentKey: String, commentid: Int, rating: Int, message: String, moderated: Boolean) {
                        val replyComment = ReplyCommentViewModel(
                            commentKey, CommentRole.OWNER, CommentRepository.buildMenuItems(true, CommentRole.OWNER), commentid,
                            ReaderUserService.getUserToken(ServiceLocator.getReaderUserService(), false),
                            GlobalVariables.getCurrentUserProfile().userName,
                            DateFormatter.format(DateTimeUtils.now().time),
                            false, false, message, false, null, true, false
                        )

                        (adapter.items.firstOrNull() as? ReplyCommentViewModel)?.highlighted?.set(false)

                        // The new reply is shown highlighted. Only the adapter's first item is
                        // un-highlighted beforehand, and only if it is a ReplyCommentViewModel.
                        replyComment.highlighted.set(true)

                        showListItem(replyComment)

                        // Posts the comment key so other listeners on the EventBus learn that a
                        // reply was added.
                        EventBus.getInstance().post(CommentKey(commentKey))
                    }

                    override fun onFailure(code: Int, failureDescription: String, e: Throwable?) {
                    }
                })
    }

    override fun showAlertMessage(message: String) {
        DisplayUtils.showAlert(message, context)
    }

    /**
     * Repeats the null guard so that presenter is assigned only when data exists.
     */
    private fun initPresenter() {
        val data = initialData

        if (data == null) {
            DisplayUtils.showAlert(StringResources.getString(R.string.error), context)
            navigateBack()
        } else {
            presenter = FullReviewPresenter(this, data)
        }
    }

    private fun setupAdapter() {
        // Retry goes back to the empty state and runs the whole fetch again.
        binding?.retryLayout?.setOnClickListener {
            showEmptyState()
            loadComment()
        }

        // The adapter starts empty. setupRecyclerView adds the main comment later, and the
        // presenter adds the replies.
        adapter = CommentAdapter(ArrayList<Listable>(), presenter, initialData?.bookName ?: "")

    }

    /**
     * Must run only after loadComment has assigned mainComment. It adds the main comment first,
     * then asks the presenter for replies, then attaches the adapter.
     */
    private fun setupRecyclerView() {
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)

        binding?.recyclerView?.let { recView ->
            adapter.addComment(mainComment)
            presenter.loadReplies(mainComment.commentKey)

            recView.adapter = adapter
        }
    }

    private fun loadComment() {
        // The !! relies on onViewCreated having returned earlier when initialData was null.
        val data = initialData!!

        CommentRepository.fetchComment(data.commentId, data.page, object : CommentLoadCallback() {
            override fun onLoaded(items: List<Comment?>?, totalItemCount: Int, page: Int) {
                // Only the first item is used. The screen stays in the empty state when items is
                // null, empty, or starts with null.
                items?.firstOrNull()?.let {
                    // The flags liked, replyAllowed and editable arrive as ints and are true only
                    // when equal to 1. For example, replyAllowed = 2 gives false.
                    mainComment = CommentViewModel(
                        it.key, it.role, it.token, it.userName, DateFormatter.format(it.edit_date.time),
                        it.likeCount, it.liked == 1, it.message, it.helpfulCount,
                        it.notHelpfulCount, it.reportCount, it.replyCount, it.hidden, it.replyAllowed == 1, it.editable == 1, it.bookName,
                        2, it.replies
                    )

                    setupRecyclerView()
                    showContentLayout()
                }
            }

            // Only code 22 shows the error text, falling back to the localized "not found" string
            // when message is null. Every other failure code shows the retry layout.
            override fun onFailure(code: Int, message: String?, e: Throwable?) {
                // 22: the comment could not be found
                if (code == 22) {
                    showErrorLayout(message ?: LocalizationHelper.getLocalizedString(R.string.comment_not_found))
                } else {
                    showLoadingLayout()
                }
            }
        })
    }

    /**
     * Hides the list and image and reveals retryLayout. errorText is left as it was, unlike in the
     * other three helpers.
     */
    private fun showLoadingLayout() {
        binding?.recyclerView?.visibility = View.GONE
        binding?.emptyImage?.visibility = View.GONE
        binding?.retryLayout?.visibility = View.VISIBLE
    }

    private fun showContentLayout() {
        binding?.recyclerView?.visibility = View.VISIBLE
        binding?.emptyImage?.visibility = View.GONE
        binding?.retryLayout?.visibility = View.GONE
        binding?.errorText?.visibility = View.GONE
    }

    private fun showErrorLayout(message: String) {
        // The list stays visible under the error text, so any items already added remain on
        // screen.
        binding?.recyclerView?.visibility = View.VISIBLE
        binding?.emptyImage?.visibility = View.GONE
        binding?.retryLayout?.visibility = View.GONE
        binding?.errorText?.visibility = View.VISIBLE
        binding?.errorText?.text = message
    }

    /**
     * Shown before each fetch, so a retry first clears the retry layout and any error text.
     */
    private fun showEmptyState() {
        binding?.recyclerView?.visibility = View.GONE
        binding?.emptyImage?.visibility = View.VISIBLE
        binding?.retryLayout?.visibility = View.GONE
        binding?.errorText?.visibility = View.GONE
    }
}
