/*
 * Screen that shows picked comments in a one-column list, with swipe-to-refresh and paging that
 * loads on scroll. It creates a PickedCommentPresenter with itself as the BookDetailView. The
 * presenter fetches pages and calls back showTags, hideLoading, showEmpty, showDetail and
 * showPickedCommentDialog. The loading and tap-to-retry flags live in a
 * BaseRecyclerViewFragmentViewModel that is bound to the layout. onCreateView must run before
 * refresh, because binding is lateinit, and it also starts the first load.
 */
package com.belroto.meb.store.cache

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belroto.meb.R
import com.belroto.meb.base.fragment.ITitleWithOptionMenuToolBarFragment
import com.belroto.meb.store.bookdetail.BookDetailFragmentData
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.recyclerviewfragment.viewmodel.BaseRecyclerViewFragmentViewModel
import com.belroto.meb.view.viewmodel.BaseLoadingAdapterItem
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import unnamed.BaseDialogFragment
import unnamed.BookDetailArgs
import unnamed.BookDetailView
import unnamed.CacheItemViewModel
import unnamed.DisplayUtils
import unnamed.FragmentRecyclerViewBinding
import unnamed.StringResources
import unnamed.TitledDialogFragment
import unnamed.navigateToBookDetail

class PickedCommentFragment : Fragment(), BookDetailView {
    private lateinit var binding: FragmentRecyclerViewBinding
    private var adapter: BindableRecyclerViewAdapter? = null

    /**
     * The presenter is created with the fragment rather than with its view, so its page state
     * stays with this fragment instance.
     */
    private val presenter: IPickedComentPresenter = PickedCommentPresenter(this)

    /**
     * This reference is kept so that showLoadingState can dismiss the comment dialog after the
     * presenter opens a book detail.
     */
    private var dialog: BaseDialogFragment? = null

    private val viewModel = BaseRecyclerViewFragmentViewModel()

    fun showLoading() = viewModel.isLoading.set(true)

    override fun showLoadingState() {
        dialog?.dismiss()
    }

    fun getAdapter(): BindableRecyclerViewAdapter? = adapter

    fun getPresenter(): IPickedComentPresenter = presenter

    /**
     * The swipe spinner is cleared at once, but the list's own loading flag stays on until the
     * presenter calls hideLoading or showEmpty.
     */
    fun refresh() {
        showLoading()
        presenter.refresh()
        binding.swipeRefreshLayout.isRefreshing = false
    }

    override fun showTags(item: List<IBaseAdapterItemWithDiffCallback>) {
        adapter?.updateItemWithDiffCallback(item)
    }

    /**
     * The presenter calls this before it retries: the loading flag goes on and tap-to-retry is
     * hidden.
     */
    override fun showError() {
        showLoading()
        hideTapToRetry()
    }

    /**
     * Used when the first page fails: the loading flag goes off and tap-to-retry appears instead.
     */
    override fun showEmpty() {
        hideLoading()
        showTapToRetry()
    }

    override fun hideLoading() = viewModel.isLoading.set(false)

    override fun showDetail(data: BookDetailFragmentData) {
        navigateToBookDetail(BookDetailArgs.actionToBookDetail(data))
    }

    /**
     * The dialog gets a copy of the item with isBookInfoExist set to true, and the presenter is
     * passed to the builder along with the layout.
     */
    override fun showPickedCommentDialog(item: CacheItemViewModel) {
        val titledDialog = with(TitledDialogFragment.Builder()) {
            setData(item.copy(isBookInfoExist = true), R.layout.dialog_picked_comment, presenter)
            dimBackground()
            size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            gravity(Gravity.CENTER)
            hideCloseIcon()
            cancelTouchOutside()
            build()
        }
        with(titledDialog) {
            iconDrawable.set(DisplayUtils.getDrawable(R.mipmap.icon_nav_close_grey))
            expanded.set(true)
            editModeText.set("")
            // The action button closes the dialog through the dialog's own onCloseClick.
            setActionClickListener(View.OnClickListener { titledDialog::onCloseClick.invoke(it) })
        }
        dialog = titledDialog
        // If there is no fragment manager, nothing is shown, even though dialog has already been
        // set.
        fragmentManager?.let { titledDialog.show(it, "") }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_recycler_view, container, false)
        binding.presenter = presenter
        binding.viewModel = viewModel
        showLoading()
        adapter = BindableRecyclerViewAdapter(presenter = presenter)
        binding.recyclerView?.run {
            adapter = this@PickedCommentFragment.adapter
            layoutManager = GridLayoutManager(context, 1)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val layoutManager = recyclerView.layoutManager as GridLayoutManager
                    val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                    // Without an adapter, the check ends here.
                    val totalItemCount = this@PickedCommentFragment.adapter?.itemCount ?: return
                    val last = this@PickedCommentFragment.adapter?.items?.lastOrNull()
                    // The next page loads only when the final position is visible and the list
                    // ends in a loading item. For example, with 20 items, position 19 passes (18 <
                    // 19) but 18 does not. The presenter's in-flight flag drops repeated calls.
                    if (totalItemCount - 2 < lastVisibleItem && last is BaseLoadingAdapterItem) presenter.loadComments()
                }
            })
        }

        // The pull distance is 200 dp converted to pixels, for example 400 px at density 2.
        binding.swipeRefreshLayout.setDistanceToTriggerSync((200 * resources.displayMetrics.density).toInt())
        binding.swipeRefreshLayout.setOnRefreshListener { refresh() }
        (parentFragment as ITitleWithOptionMenuToolBarFragment).run {
            setTitle(StringResources.getString(R.string.review_tab_label))
            setOptionMenuButtonEnabled(true)
        }
        // Starts the first page. The loading flag set above stays on until the presenter answers.
        presenter.loadComments()
        return binding.root
    }

    fun hideTapToRetry() {
        viewModel.tapToRetryViewModel.isShowing.set(false)
    }

    fun showTapToRetry() {
        viewModel.tapToRetryViewModel.isShowing.set(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
