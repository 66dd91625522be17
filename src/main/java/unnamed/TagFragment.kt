/*
 * Shows a paged list of tag items through a data-bound view model and lets the user assign or hide
 * items. The presenter loads data and calls back into this fragment through ListCallbacks. Each
 * callback forwards the presenter's current items to the view model, and a change to its item-list
 * property pushes them into the adapter. Scrolling near the end, pull-to-refresh and EventBus
 * events trigger further presenter loads or removals. EventBus registration lasts from
 * onCreateView to onDestroyView, so events posted while no view exists are not handled here.
 */
package unnamed

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belroto.meb.R
import com.belroto.meb.myreview.tag.TagInfoAdapter
import com.belroto.meb.myreview.tag.dialog.AssignTagFragmentDialog
import com.belroto.meb.view.dialog.showAlertDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class TagFragment : Fragment(),
    ListCallbacks {

    lateinit var binding: MyReviewListBindingBase
    lateinit var adapter: TagInfoAdapter
    val presenter: TagSelectContract = TagSelectPresenter(this)
    val viewModel = ShouldTagBookListViewModel()
    var handler: Handler = Handler()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View {
        // Inflates with attachToRoot false because the fragment manager attaches the returned root
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tag, container, false)
        // 57 is the binding variable id of the view model
        binding.setVariable(57, viewModel)
        // The subscriber methods below run only while this registration is active.
        EventBus.getDefault().register(this)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before setupViews, which attaches it to the list and uses it in
        // the property callback.
        adapter = TagInfoAdapter(presenter, activity, this)
        setupViews()
        loadData()
    }

    private fun setupViews() {
        binding.myreviewRecyclerview.let {
            it.adapter = adapter
            // Seeds the adapter with whatever the view model already holds, since the property
            // callback fires only on later changes.
            adapter.updateItems(viewModel.item)
            it.addOnScrollListener(ScrollListener(it, this))
        }
        viewModel.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                when (propertyId) {
                    // 1 is the binding id of the item list property
                    1 -> adapter.updateItems(viewModel.item)
                }
            }
        })
        // Pull-to-refresh clears presenter state and reloads both groups and tags, then hides the
        // spinner after a fixed 1000 ms whether or not loading has finished.
        binding.swipeRefreshLayout.setOnRefreshListener {
            presenter.resetAll()
            presenter.loadTagGroups()
            presenter.loadMoreTags()
            handler.postDelayed({ binding.swipeRefreshLayout.isRefreshing = false }, 1000)
        }
    }

    private fun loadData() {
        presenter.loadTagGroups()
        presenter.loadMoreTags()
    }

    override fun onLoadMore() {
        viewModel.showEmptyItemCell()
    }

    override fun onRefresh() {
        viewModel.showEmpty()
    }

    override fun onEmptyState() {
        viewModel.showRetry(presenter.itemList)
    }

    /**
     * Despite its name, the presenter parameter is the fragment itself; the listener reads the
     * fragment's binding, view model and presenter.
     */
    class ScrollListener internal constructor(
            private val recyclerView: RecyclerView,
            private val presenter: TagFragment,
    ) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val layoutManager =
                    presenter.binding.myreviewRecyclerview.layoutManager as LinearLayoutManager
            val pos = layoutManager.findLastVisibleItemPosition()
            val numItems = this.recyclerView.adapter?.itemCount

            // Loads when the last visible position is two short of the count: with 10 items and
            // last visible position 8, 10 == 8 + 2. With a null adapter, numItems is null, so
            // nothing loads, and tap-to-retry mode also blocks loading.
            if (numItems == pos + 2 && !presenter.viewModel.isTapToRetry.get()) {
                presenter.presenter.loadTagGroups()
            }
        }
    }

    override fun onDismiss() {
        viewModel.updateItem(presenter.getTagGroups(), presenter.hasMoreSearchResults())
    }

    override fun onTapToRetry() {
        viewModel.showTapToRetry(presenter.getTagGroups())
    }

    override fun onError() {
        viewModel.updateLoadingCell()
    }

    override fun onScrolled() {
        viewModel.updateBooks(presenter.itemList, presenter.hasMoreTags())
    }

    override fun onRetry() {
        viewModel.showLoading()
    }

    override fun onItemSelected(position: Int, tagName: String) {
    }

    override fun onItemLongPressed(position: Int, tagName: String) {
    }

    /**
     * Opens the tag-assign dialog for the bound book. It cannot be dismissed by back or an outside
     * touch, and nothing is shown when the fragment has no activity.
     */
    override fun onItemBound(
        bookId: Int,
        seriesId: Int?,
        categoryId: Int,
        bookType: String,
        bookName: String,
    ) {
        val dialog = AssignTagFragmentDialog.Builder().apply {
            setBookId(bookId)
            setSeriesId(seriesId)
            setCategoryId(categoryId)
            setItemType(bookType)
            setBookName(bookName)
        }.build()
        dialog.isCancelable = false
        activity?.supportFragmentManager?.let { dialog.show(it, "fragmentDialog") }
    }

    /**
     * takeIf yields bookId only when seriesId <= 0. So seriesId 0 posts a removal with series -1
     * at once, while seriesId 5 falls to the elvis branch and asks first. Without a context,
     * nothing happens. Cancel removes with series -1; hide removes with the real series id and
     * also updates the local list. Each post also reaches removeShouldTagBook in this fragment
     * while it is registered.
     */
    override fun onRangeChanged(bookId: Int, seriesId: Int) {
        bookId.takeIf { seriesId <= 0 }?.also {
            EventBus.getDefault().post(RemoveShouldAssignTagEvent(it, -1))
        } ?: bookId.also { id ->
            context?.let { context ->
                context.showAlertDialog(
                    StringResources.getString(R.string.delete_shoud_review_series_title),
                    StringResources.getString(R.string.delete_shoud_review_series_message),
                    negativeButtonText = StringResources.getString(R.string.dialog_cancel),
                    negativeButtonClickListener = {
                        EventBus.getDefault().post(RemoveShouldAssignTagEvent(id, -1))
                    },
                    positiveButtonText = StringResources.getString(R.string.dialog_hide),
                    positiveButtonClickListener = {
                        EventBus.getDefault().post(RemoveShouldAssignTagEvent(id, seriesId))
                        presenter.removeItemById(id, seriesId)
                        onScrolled()
                    },
                )
            }
        }
    }

    @Subscribe
    fun refreshAssignedTagBook(event: RefreshAssignedTagEvent) {
        presenter.resetAll()
        presenter.loadTagGroups()
        presenter.loadMoreTags()
    }

    @Subscribe
    fun removeShouldTagBook(event: RemoveShouldAssignTagEvent) {
        // The third argument is true for removals that do not come from the assign dialog; the
        // list is then redrawn from the presenter's items.
        presenter.removeItemById(event.bookId, event.seriesId, !event.isFromDialogAssign)
        onScrolled()

        // After an assignment made in the dialog, tag groups are reset and reloaded, and the view
        // model receives them through onDismiss.
        if (event.isFromDialogAssign) {
            presenter.resetTagGroups()
            presenter.loadTagGroups()
            onDismiss()
        }
    }

    override fun onDestroyView() {
        // EventBus rejects registering the same subscriber twice, so pairing this with
        // onCreateView lets a recreated view register again.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }
}
