/*
 * Shows a grid of books the user has yet to review, filled when the presenter calls back into
 * onItemSelected with the loaded list. onCreateView inflates the binding, creates the presenter,
 * sets up the grid, then asks the presenter to show loading and load with a null key. A
 * tap-to-retry footer repeats that same request after a delay. Delete and review taps from the
 * adapter return here through the listener interfaces and go on to the presenter or a comment
 * dialog. Bus events between onCreateView and onDestroyView can reveal the empty message.
 */
package com.belroto.meb.myreview.review

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatCallback
import androidx.appcompat.view.ActionMode
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belroto.meb.R
import com.belroto.meb.dialog.writecommentdialog.WriteCommentDialog
import com.belroto.meb.myreview.review.presenter.ReviewOnClickPresenter.ShouldReviewPresenter
import com.belroto.meb.view.getBinding
import com.belroto.meb.view.dialog.InvalidTokenDialog
import com.belroto.meb.view.dialog.showAlertDialog
import unnamed.Book
import unnamed.BusSubscribe
import unnamed.DisplayUtils
import unnamed.FragmentBase
import unnamed.GlobalState
import unnamed.ToolbarHost
import unnamed.ItemActionListener
import unnamed.ListPageBinding
import unnamed.MyReviewBookInfo
import unnamed.RepositoryHolder
import unnamed.ReviewPresenter
import unnamed.ShouldReviewBooklist
import unnamed.StringResources
import unnamed.UserCommentCallback
import unnamed.WriteCommentViewModel
import unnamed.subscribeBus
import unnamed.unsubscribeBus

class SeeAllShouldReviewFragment : Fragment(), AppCompatCallback,
    ItemActionListener, ShouldReviewPresenter {
    /**
     * Created once with an empty list and this fragment as listener; being a field, it is
     * reattached to each new RecyclerView in onCreateView.
     */
    private val bookAdapter = ShouldReviewBookAdapter(mutableListOf(), this)
    /**
     * Null until onCreateView, so every view update uses safe calls and does nothing before then.
     */
    private var binding: ListPageBinding? = null
    /**
     * Reading this before initPresenter runs throws, so onCreateView creates it before any
     * presenter call.
     */
    private lateinit var presenter: UserCommentCallback
    private val handler: ViewHandler = ViewHandler()

    fun initPresenter() {
        presenter = ReviewPresenter(this, RepositoryHolder.repository)
    }

    fun setupRecyclerView() {
        // Tablets get four columns and other devices three, so twelve books fill three rows on a
        // tablet and four on a phone.
        if (DisplayUtils.isTablet(GlobalState.getAppContext())) {
            binding?.recyclerView?.layoutManager =
                GridLayoutManager(context, 4, RecyclerView.VERTICAL, false)
        } else {
            binding?.recyclerView?.layoutManager =
                GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
        }
        binding?.recyclerView?.adapter = bookAdapter
    }

    fun initViews() {
        setupRecyclerView()
    }

    override fun showEmptyMessage() {
        binding?.titleView?.visibility = View.VISIBLE
    }

    override fun dismiss() {
        InvalidTokenDialog.showInvalidTokenDialog(this)
    }

    /**
     * Loaded data arrives here: the list is revealed, the loading header hidden, and the adapter's
     * books replaced with the should-review list.
     */
    override fun onItemSelected(myReviewBookInfo: MyReviewBookInfo, type: String) {
        binding?.recyclerView?.visibility = View.VISIBLE
        binding?.headerBinding?.loadingLayout?.visibility = View.GONE
        bookAdapter.setBooks(myReviewBookInfo.shouldReviewBookList, true)
    }

    override fun onClickDeleteButton(selectedBook: Book, onItemDeleted: (Boolean) -> Unit) {
        // Books with a positive seriesId first get a confirm dialog whose OK action passes the
        // series id to the presenter and reports the item as deleted.
        if (selectedBook.seriesId > 0) {
            context?.showAlertDialog(StringResources.getString(R.string.delete_shoud_review_series_title),
                StringResources.getString(R.string.delete_shoud_review_series_message),
                cancelButtonMessage = StringResources.getString(R.string.dialog_cancel),
                okButtonMessage = StringResources.getString(R.string.dialog_hide),
                clickListener = {
                    presenter.showErrorCode(selectedBook.seriesId)
                    onItemDeleted(true)
                })
        }
        // Runs for every book, series or not, right away rather than after the dialog.
        presenter.checkBookAvailable(selectedBook, onItemDeleted)
    }

    override fun onClickReviewListener(book: Book, callback: FragmentBase, isWriteComment: Int) {
        // The dialog gets the book id, the fixed value -1 and a view model built from the name,
        // the write flag, the current display mode and false.
        WriteCommentDialog.newInstance().showDialog(
            fragmentManager, book.bookId, -1, WriteCommentViewModel(
                book.bookName, isWriteComment, DisplayUtils.getDisplayMode(), false
            ), callback
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = getBinding(R.layout.activity_see_all_should_review, container)
        initPresenter()
        initViews()
        presenter.showLoading()
        presenter.onLoadMoreKey(null)
        // Retry shows the loading indicator, hides the retry text, then after 500 ms repeats the
        // same load that onCreateView starts.
        binding?.footerBinding?.tapToRetryLayout?.setOnClickListener {
            val loadingIndicator: View = requireView().findViewById<View>(
                R.id.loadingIndicator
            )
            loadingIndicator.visibility = View.VISIBLE
            val tapToRetry: View = requireView().findViewById<View>(
                R.id.tapToRetry
            )
            tapToRetry.visibility = View.GONE
            // Retry loading after a short delay
            handler.postDelayed({
                presenter.showLoading()
                presenter.onLoadMoreKey(null)
            }, 500)
        }
        (parentFragment as? ToolbarHost)?.setTitle(getString(R.string.shouldreview_label))
        (parentFragment as? ToolbarHost)?.setNavigationBarVisible(true)
        subscribeBus(this)
        // The non-null assertion relies on the binding assigned at the top of this method.
        return binding!!.root
    }

    override fun onDestroyView() {
        // Unsubscribing before super stops bus events from reaching a view that is being torn
        // down.
        unsubscribeBus(this)
        super.onDestroyView()
    }

    @BusSubscribe
    fun onRemoveShouldReviewBookChange(event: ShouldReviewBooklist) {
        // Only an empty list acts here; a non-empty event leaves the screen unchanged.
        if (event.books.isEmpty()) {
            showEmptyMessage()
        }
    }

    override fun onSupportActionModeStarted(mode: ActionMode) {}

    override fun onSupportActionModeFinished(mode: ActionMode) {}

    /**
     * Returning null makes no custom action mode start from this callback.
     */
    override fun onWindowStartingSupportActionMode(callback: androidx.appcompat.view.ActionMode.Callback): ActionMode? {
        return null
    }

    /**
     * Hides the loading header and shows the tap-to-retry footer, whose click listener restarts
     * the load.
     */
    override fun onRefresh() {
        binding?.headerBinding?.loadingLayout?.visibility = View.GONE
        binding?.footerBinding?.tapToRetryLayout?.visibility = View.VISIBLE
    }
}
