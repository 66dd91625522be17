/*
 * Fragment that lists the news feed in a RecyclerView driven by a NewsFeedPresenterImpl, which is
 * created each time the view is created. After the view exists, the fragment registers as the
 * presenter's view and hands the host activity to a NotificationActionNavigator. It asks for data
 * on every resume. The presenter answers through the NewsFeedView callbacks, which set loading,
 * empty, retry and not-found flags on one shared BaseRecyclerViewFragmentViewModel and push items
 * into the adapter. Notification actions are passed one to one to the navigator.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.belroto.meb.R
import com.belroto.meb.dataaccess.webservice.notification.model.NotificationActionData
import com.belroto.meb.newfeed.INewsFeedPresenter
import com.belroto.meb.newfeed.NewsFeedPresenterImpl
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.recyclerviewfragment.viewmodel.BaseRecyclerViewFragmentViewModel
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class NewsFeedFragment : Fragment(), NewsFeedView, NotificationActionHandler {

    /**
     * Set in onCreateView; every use goes through a safe call, so calls made before then do
     * nothing.
     */
    var binding: FragmentRecyclerViewBinding? = null
    private val viewModel = BaseRecyclerViewFragmentViewModel()
    private var presenter: INewsFeedPresenter? = null
    private var adapter: BindableRecyclerViewAdapter? = null
    private val helper = NotificationActionNavigator()

    companion object {
        fun create(): NewsFeedFragment {
            return NewsFeedFragment()
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_recycler_view, container, false)
        // A new presenter is made on every onCreateView, so a recreated view never reuses the
        // previous presenter.
        createPresenter()
        return binding?.root
    }

    fun createPresenter() {
        presenter = NewsFeedPresenterImpl()
    }

    override fun onDestroyView() {
        // Hands null to the presenter and the navigator when the view goes away; onViewCreated
        // sets both again.
        presenter?.setView(null)
        setHostActivity(null)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from another screen, not only the first
        // display.
        presenter?.loadData()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The presenter already exists from onCreateView, so it can be registered here and then
        // given to the adapter and binding in setupRecyclerView.
        presenter?.setView(this)
        setHostActivity(activity)
        setupRecyclerView()
        super.onViewCreated(view, savedInstanceState)
    }

    fun setupRecyclerView() {

        // Starts in the loading state, which updateNewsFeed, hideLoading, showEmptyItem or
        // showTapToRetry later clear.
        viewModel.isLoading.set(true)
        adapter = BindableRecyclerViewAdapter(presenter = presenter)
        binding?.viewModel = viewModel
        binding?.presenter = presenter
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        binding?.recyclerView?.adapter = adapter
        // Pull to refresh first resets the flags to the loading state, so an empty or retry
        // overlay from the last load is hidden during the reload.
        binding?.swipeRefreshLayout?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                clearViewState()
                presenter?.reload()
            }
        })
    }

    override fun updateNewsFeed(items: List<IBaseAdapterItemWithDiffCallback>) {
        // Stops both the loading flag and the pull-to-refresh spinner before the adapter diffs the
        // new list against the old one.
        viewModel.isLoading.set(false)
        binding?.swipeRefreshLayout?.isRefreshing = false
        adapter?.updateItemWithDiffCallback(items)

    }

    /**
     * Restores the starting state: retry and not-found hidden, content not empty, loading on.
     */
    override fun clearViewState() {
        viewModel.tapToRetryViewModel.isShowing.set(false)
        viewModel.isContentEmpty.set(false)
        viewModel.isLoading.set(true)
        viewModel.contentNotFoundViewModel.isShowing.set(false)
    }

    override fun showEmptyItem() {
        viewModel.isLoading.set(false)
        viewModel.isContentEmpty.set(true)
        viewModel.contentNotFoundViewModel.isShowing.set(true)
        binding?.swipeRefreshLayout?.isRefreshing = false
    }

    override fun hideLoading() {
        viewModel.isLoading.set(false)
        // With no adapter the left side is null, and null == true is false, so the empty view is
        // shown only for an existing adapter with zero items.
        if (adapter?.items?.isEmpty() == true) {
            showEmptyItem()
        }
        binding?.swipeRefreshLayout?.isRefreshing = false
    }

    override fun showTapToRetry() {
        viewModel.isLoading.set(false)
        // Marks the content empty as showEmptyItem does, but shows the retry view and leaves the
        // not-found flag as it was.
        viewModel.isContentEmpty.set(true)
        viewModel.tapToRetryViewModel.isShowing.set(true)
        binding?.swipeRefreshLayout?.isRefreshing = false
    }

    override fun closeView() {
        // do nothing
    }

    /**
     * The navigator uses this activity for the navigation calls below; it is null between
     * onDestroyView and the next onViewCreated.
     */
    fun setHostActivity(activity: Activity?) {
        helper.activity = activity
    }

    /**
     * Each action below goes unchanged to the navigator, which works with whatever activity
     * setHostActivity last gave it.
     */
    override fun goToAuthor(data: NotificationActionData.ActionType.GoToAuthor) {
        helper.goToAuthor(data)
    }

    override fun goToBook(data: NotificationActionData.ActionType.GoToBook) {
        helper.goToBook(data)
    }

    override fun goToCategory(data: NotificationActionData.ActionType.GoToCategory) {
        helper.goToCategory(data)
    }

    override fun goToComment(data: NotificationActionData.ActionType.GoToComment) {
        helper.goToComment(data)
    }

    override fun goToList(data: NotificationActionData.ActionType.GoToList) {
        helper.goToList(data)
    }

    override fun goToPublisher(data: NotificationActionData.ActionType.GoToPublisher) {
        helper.goToPublisher(data)
    }

    override fun goToReplyComment(data: NotificationActionData.ActionType.GoToReplyComment) {
        helper.goToReplyComment(data)
    }

    override fun goToSeries(data: NotificationActionData.ActionType.GoToSeries) {
        helper.goToSeries(data)
    }

    override fun openExternalBrowser(data: NotificationActionData.ActionType.OpenExternalBrowser) {
        helper.openExternalBrowser(data)
    }

    override fun openWebView(title: String, data: NotificationActionData.ActionType.OpenWebView) {
        helper.openWebView(title, data)
    }
}
