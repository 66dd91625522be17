/*
 * Shows a paged list of picked comments in a RecyclerView, driven by a presenter that calls back
 * through the LoadingRetryView methods. The cache type travels from newInstance through the
 * fragment arguments to onCreate. onCreateView then builds the presenter from it, so the cache
 * type must be set before the view is created. When content exists, loading and tap-to-retry
 * appear as footer rows in viewModel.items; when it is empty, the tap-to-retry view model shows
 * the message instead. refreshState pushes a copy of the list to the adapter.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belroto.meb.R
import com.belroto.meb.store.bookdetail.BookDetailFragmentData
import com.belroto.meb.store.pickedcomment.SeeAllPickedCommentPresenter
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.DataBindingViewHolder
import com.belroto.meb.view.OnViewBindListener

class SeeAllPickedCommentFragment : Fragment(), LoadingRetryView {

    companion object {
        fun newInstance(cacheType: String): SeeAllPickedCommentFragment {
            val fragment = SeeAllPickedCommentFragment()
            val bundle = Bundle()
            bundle.putString("cache_type", cacheType)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var cacheType: String = ""
    private var binding: FragmentRecyclerViewBinding? = null
    private var presenter: SeeAllPickedCommentPresenter? = null
    private var adapter: BindableRecyclerViewAdapter? = null
    private var viewModel: SeeAllPickedCommentViewModel = SeeAllPickedCommentViewModel()

    fun setCacheType(cacheType: String) {
        this.cacheType = cacheType
    }

    /**
     * Gives the adapter a snapshot copy, so later changes to viewModel.items appear only after the
     * next call here.
     */
    fun refreshState() {
        adapter?.updateItems(viewModel.items.toList())
    }

    /**
     * implements LoadingRetryView
     */
    override fun isLoading(): Boolean {
        return viewModel.isLoading.get()
    }

    override fun isTapToRetryShown(): Boolean {
        return viewModel.tapToRetryViewModel!!.isShowing.get()
    }

    /**
     * With content present, the loading footer is replaced by a single tap-to-retry footer. With
     * no content, only the retry message is updated.
     */
    override fun hideLoadingAndShowTapToRetry(message: String?) {
        viewModel.isLoading.set(false)
        viewModel.tapToRetryViewModel!!.isShowing.set(true)
        if (viewModel.isContentEmpty.get()) {
            viewModel.tapToRetryViewModel!!.setMessage(message)
        } else {
            viewModel.items.remove(viewModel.loadingItem)
            if (!viewModel.items.contains(viewModel.tapToRetryItem)) {
                viewModel.items.add(viewModel.tapToRetryItem)
            }
            refreshState()
        }
    }

    /**
     * Only a non-null code has an effect: it opens book detail for that code if the fragment is
     * attached to an activity. The message is not used.
     */
    override fun showErrorMessage(code: Int?, message: String?) {
        if (code != null) {
            // show book detail
            val args = BookDetailArgs.create(BookDetailFragmentData.create(code))
            activity?.let { Navigator.navigateToBookDetail(it, args) }
        }
    }

    override fun showTapToRetry(shown: Boolean, message: String?) {
        viewModel.tapToRetryViewModel!!.isShowing.set(shown)
        if (viewModel.isContentEmpty.get()) {
            viewModel.tapToRetryViewModel!!.setMessage(message)
        } else if (shown) {
            if (!viewModel.items.contains(viewModel.tapToRetryItem)) {
                viewModel.items.add(viewModel.tapToRetryItem)
            }
            refreshState()
        } else {
            viewModel.items.remove(viewModel.tapToRetryItem)
            refreshState()
        }
    }

    /**
     * Hides retry and sets isLoading to true. When content exists, it also swaps the retry footer
     * for the loading footer.
     */
    override fun hideLoading() {
        viewModel.tapToRetryViewModel!!.isShowing.set(false)
        viewModel.isLoading.set(true)
        if (!viewModel.isContentEmpty.get()) {
            viewModel.items.remove(viewModel.tapToRetryItem)
            if (!viewModel.items.contains(viewModel.loadingItem)) {
                viewModel.items.add(viewModel.loadingItem)
            }
            refreshState()
        }
    }

    override fun setLoading(loading: Boolean) {
        viewModel.isLoading.set(loading)
        // This removal is not pushed to the adapter; it becomes visible on the next refreshState.
        if (!viewModel.isContentEmpty.get() && !loading) {
            viewModel.items.remove(viewModel.loadingItem)
        }
    }

    override fun showItems(items: List<SeeAllPickedCommentItemViewModel>) {
        // An empty page leaves both the list and isContentEmpty unchanged.
        if (items.isEmpty()) return
        // The loading footer is removed before appending so it stays the last row. It is added
        // back only while the presenter reports more pages.
        viewModel.items.remove(viewModel.loadingItem)
        viewModel.items.addAll(items)
        viewModel.isContentEmpty.set(false)

        if (presenter?.hasMorePages() == true) {
            viewModel.items.add(viewModel.loadingItem)
        }

        refreshState()
    }

    override fun loadData(pickedComment: CommentItem, onBookInfoClicked: () -> Unit) {
        // Does nothing if the fragment has no activity or context.
        val layoutInflater = activity?.layoutInflater ?: return
        context?.let {
            showPickedComment(it, layoutInflater, null, pickedComment, true, onBookInfoClicked)
        }
    }


    /**
     * end implements LoadingRetryView
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing or non-String argument leaves the cache type empty.
            setCacheType(it.get("cache_type") as? String ?: "")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The presenter is created from cacheType, which onCreate has already read from the
        // arguments.
        presenter = SeeAllPickedCommentPresenter(cacheType)
        adapter = BindableRecyclerViewAdapter(emptyList(), presenter!!)
        adapter?.setOnViewBindListener(OnViewBindListener { holder, position ->
            val item = adapter!!.items[position]
            if (item is SeeAllPickedCommentItemViewModel) {
                if (holder is DataBindingViewHolder) {
                    val itemBinding = holder.binding
                }
            }
        })

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_recycler_view, container, false)

        binding!!.recyclerView.layoutManager = LinearLayoutManager(context).apply { orientation = LinearLayoutManager.VERTICAL }
        binding!!.recyclerView.addItemDecoration(ShelfItemDecoration(DisplayUtils.getDimension(R.dimen.recycler_item_divider_size).toInt()))
        binding!!.recyclerView.addItemDecoration(DividerItemDecoration(activity!!, LinearLayoutManager.VERTICAL).apply {
            setDrawable(DisplayUtils.getDrawable(R.drawable.recyclerview_item_divider))
        })
        binding!!.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val mayBeLm = recyclerView.layoutManager
                if (mayBeLm is LinearLayoutManager) {
                    // The presenter receives the first visible position and the total row count,
                    // footers included.
                    presenter?.onScrolled(mayBeLm.findFirstVisibleItemPosition(), viewModel.items.size)
                }
            }
        })

        // Pull-to-refresh in the shared layout is turned off.
        binding!!.pullToRefreshLayout.isEnabled = false

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (binding != null) {
            binding!!.viewModel = viewModel
            binding!!.presenter = presenter
            binding!!.recyclerView.adapter = adapter
        }
        if (presenter != null) {
            // view is assigned before reload so that the presenter's callbacks reach this
            // fragment.
            presenter!!.view = this
            presenter!!.reload()
        }
    }
}
