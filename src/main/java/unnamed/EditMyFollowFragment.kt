/*
 * Shows the follow list for editing in a recycler view, with loading, empty and retry states held
 * in a BaseRecyclerViewFragmentViewModel that the layout binds to. The presenter, created with
 * this fragment as its view, calls back into the show and hide methods, and the fragment passes
 * the item lists it sends on to its adapter. onCreateView stops the presenter's event subscription
 * before loading, and onDestroyView restarts it, so the two calls must stay paired.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.belroto.meb.R
import com.belroto.meb.myList.EditMyFollowPresenter
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.recyclerviewfragment.viewmodel.BaseRecyclerViewFragmentViewModel
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import androidx.databinding.DataBindingUtil

/**
 * Fragment shown inside a ToolbarHost; a presenter drives loading and edits of the follow list
 * and the fragment mirrors its state into the view model.
 */
class EditMyFollowFragment : Fragment(), IEditMyFollowView {

    private var presenter: EditMyFollowPresenter = EditMyFollowPresenter(this)
    /**
     * The adapter gets the same presenter instance as the fragment and the layout.
     */
    private var adapter: BindableRecyclerViewAdapter = BindableRecyclerViewAdapter(presenter = presenter)
    private val viewModel = BaseRecyclerViewFragmentViewModel()
    private var binding: FragmentRecyclerViewBinding? = null


    /**
     * Resets to the loading state: the empty-content flag is set, the not-found and retry views
     * are hidden and the spinner is turned on.
     */
    override fun clearViewState() {
        viewModel.isContentEmpty.set(true)
        viewModel.contentNotFoundViewModel.isShowing.set(false)
        hideTapToRetry()
        showSpinner()

    }

    fun showSpinner() {
        viewModel.isLoading.set(true)
    }

    override fun showLoading() {
        showSpinner()
        hideTapToRetry()
    }

    override fun showEmptyItem() {
        viewModel.isContentEmpty.set(false)
        viewModel.contentNotFoundViewModel.isShowing.set(true)
    }

    /**
     * Once content arrives the spinner goes and the retry view is hidden, as the presenter's
     * callback expects.
     */
    override fun hideEmptyItem() {
        hideLoading()
        hideTapToRetry()
    }

    override fun hideLoading() {
        viewModel.isLoading.set(false)
    }

    /**
     * Skipped when the fragment has no context, so no alert appears then.
     */
    override fun showError(message: String) {
        context?.run { showAlertMessage(message) }
    }

    override fun showItems(items: List<IBaseAdapterItemWithDiffCallback>) {
        // Items are handed to the adapter's diff-based update.
        adapter.updateItemWithDiffCallback(items)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_recycler_view, container, false)
        binding?.setViewModel(viewModel)
        binding?.setPresenter(presenter)
        binding?.recyclerView?.run {
            adapter = this@EditMyFollowFragment.adapter
            layoutManager = LinearLayoutManager(context)
        }
        // Pull to refresh is disabled for this screen.
        binding?.swipeRefreshLayout?.run {
            isEnabled = false
            isRefreshing = false
        }
        (parentFragment as? ToolbarHost)?.run {
            setTitle(getString(R.string.edit_follow_tablable))
            setNavigationBarVisible(true)
        }
        // Events stay unsubscribed while this view exists and are subscribed again in
        // onDestroyView.
        presenter.unsubscribeEvents()
        showSpinner()
        presenter.loadList()
        return binding?.root
    }

    fun hideTapToRetry() {
        viewModel.tapToRetryViewModel.isShowing.set(false)
    }

    fun showTapToRetry() {
        viewModel.tapToRetryViewModel.isShowing.set(true)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Leaving while the presenter still reports editing posts a NavigateAction on the bus,
        // before events are subscribed again.
        if (presenter.isEditing) {
            postBus(NavigateAction())
        }
        presenter.subscribeEvents()
    }
}
