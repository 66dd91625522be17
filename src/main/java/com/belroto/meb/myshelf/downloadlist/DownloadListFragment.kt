/*
 * Shows the download queue in a RecyclerView and turns taps and drags into calls on an
 * IDownloadListPresenter, which in turn drives the screen through the IDownloadListView methods.
 * Item lists arrive through the items LiveData of a fragment-scoped RecyclerViewModel and are
 * diffed into the bindable adapter. On e-ink, the RecyclerView instead shows a paging adapter
 * built around that same adapter. Row handlers are set each time a row binds, and a drag is
 * tracked from its first move to its release so that the presenter hears of one net move. The
 * presenter is attached in onViewCreated and detached in onDestroyView.
 */
package com.belroto.meb.myshelf.downloadlist

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belroto.meb.R
import com.belroto.meb.util.createBindableRecyclerViewAdapter
import com.belroto.meb.util.runWithWiFi
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.BindableViewHolder
import com.belroto.meb.view.DataBindingViewHolder
import com.belroto.meb.view.observeNotNull
import com.belroto.meb.view.viewModelOfFragment
import com.belroto.meb.view.OnViewBindListener
import com.belroto.meb.view.dialog.showAlertDialog
import com.belroto.meb.view.eink.EinkPaginationRecyclerView
import com.belroto.meb.view.viewmodel.ContentNotFoundType
import com.belroto.meb.view.viewmodel.ContentNotFoundViewModel
import unnamed.ActiveAwareFragment
import unnamed.AppConfig
import unnamed.BottomActionBarDownloadListBinding
import unnamed.CollapsingAppBarFragment
import unnamed.CoverImage
import unnamed.DownloadItemViewModel
import unnamed.DownloadListAction
import unnamed.DragSwipeCallback
import unnamed.FragmentDownloadListBinding
import unnamed.OptionMenuListener
import unnamed.OptionMenuPopUpHost
import unnamed.PageTitleHost
import unnamed.RecyclerViewModel
import unnamed.SelectionDialog
import unnamed.SubscriptionActionItem
import unnamed.ThemeUtils
import unnamed.UIUtils
import unnamed.ViewClickListener
import unnamed.DownloadItemBindingBase
import unnamed.IDownloadListView
import unnamed.fromResource
import unnamed.ifNull
import unnamed.isNoLimitsLayout
import unnamed.navigateBack
import unnamed.navigateToMyShelf
import unnamed.orDefault
import unnamed.orElse
import unnamed.orEmpty
import unnamed.then

/**
 * Hosts the download list. When AppConfig.isEink is set it pages through EinkPaginationRecyclerView and
 * shows an empty-state view; otherwise it binds the plain adapter and lets items be dragged by
 * their handle.
 */
class DownloadListFragment : ActiveAwareFragment(), IDownloadListView, OptionMenuListener {

    override fun getScreenName(): Boolean {
        return AppConfig.isEink
    }

    companion object {
        fun newInstance(): DownloadListFragment {
            val fragment = DownloadListFragment()
            return fragment
        }
    }

    /**
     * Created with the fragment and shared by both adapters, the row handlers and the drag
     * callback, so every user action reaches this one instance.
     */
    private val presenter: IDownloadListPresenter = DownloadListPresenter()

    /**
     * Every item list is pushed into this adapter, even on e-ink, where the RecyclerView shows the
     * adapter that einkRecyclerView builds around it.
     */
    private val adapter = BindableRecyclerViewAdapter(presenter = presenter)

    /**
     * Wraps the same adapter, so on e-ink the paging view and the plain adapter work from one set
     * of items.
     */
    private var einkRecyclerView: EinkPaginationRecyclerView =
            EinkPaginationRecyclerView(false, 9, adapter)

    private var binding: FragmentDownloadListBinding? = null
    private var actionBarBinding: BottomActionBarDownloadListBinding? = null

    /**
     * Resolves a view model scoped to this fragment, so repeated calls return the same
     * RecyclerViewModel and its items survive configuration changes.
     */
    override fun getPresenter(): RecyclerViewModel =
            viewModelOfFragment(RecyclerViewModel::class.java)

    override fun showConnecting() {
        val foundItem = (parentFragment as? ViewClickListener)
        // The parent gets the action bar root only while nothing is loading, and null otherwise.
        foundItem?.onViewClick(if (!getPresenter().isLoading.get()) actionBarBinding?.root else null)
    }

    override fun onOptionMenuSelected(menuItem: CoverImage, view: View?): Boolean {
        return presenter.onMenuItemSelected(menuItem)
    }

    override fun showProgress(itemsCount: Int, includeRetry: Boolean) {
        (parentFragment as? PageTitleHost)?.let {
            // With 3 items the title gets " (3)" appended; with 0 the takeIf yields null and
            // orEmpty leaves the bare title.
            val template = R.string.download_list_title.fromResource() + (" ($itemsCount)".takeIf { itemsCount > 0 }).orEmpty()
            it.setTitle(template)
        }
        (parentFragment as? OptionMenuPopUpHost)?.let {
            it.showPopUpItems(createMenuItems(includeRetry))
            // The popup can be dismissed only while there is at least one item.
            it.setCancelable(itemsCount > 0)
        }
    }

    private fun createMenuItems(includeRetry: Boolean): List<CoverImage> {
        return if (includeRetry) {
            // Cancel-all is always offered; retry-all is added only when the presenter reports
            // something to retry.
            listOf(DownloadListAction.CancelAllAction, DownloadListAction.RetryAllAction)
        } else {
            listOf(DownloadListAction.CancelAllAction)
        }
    }

    private fun buildEmptyMessage(): CharSequence {
        val boldText = R.string.empty_download_list_no_book_description_first.fromResource()
        val label = R.string.empty_download_list_no_book_description_second.fromResource()

        val spannableString = SpannableString("$boldText\n$label")
        // The colour span and the click span share one range, so the coloured part of the message
        // is also the tappable part.
        spannableString.setSpan(
                ForegroundColorSpan(ThemeUtils.getColor(R.attr.app_theme_link_color)),
                boldText.length,
                boldText.length + label.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
                object : ClickableSpan() {
                    override fun onClick(textView: View) {
                        // A tap on the linked text leaves the download list for My Shelf.
                        navigateToMyShelf()
                    }
                },
                boldText.length,
                boldText.length + label.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // A ClickableSpan gets no clicks unless its TextView uses LinkMovementMethod. The binding
        // is already set here because onCreateView inflates it before building this message.
        binding?.contentNotFoundView
                ?.findViewById<TextView>(R.id.not_found_title)
                ?.movementMethod = LinkMovementMethod.getInstance()

        return spannableString
    }

    override fun getEinkPaginationRecyclerView(): EinkPaginationRecyclerView {
        return einkRecyclerView
    }

    override fun handleEinkActionRequirementWiFi(
            doActionWithoutConnectedTask: (() -> Unit)?,
            connectedTask: () -> Unit
    ) {
        // If the fragment is detached, so that activity is null, the request is dropped and
        // neither task runs.
        runWithWiFi(activity ?: return, doActionWithoutConnectedTask, connectedTask)
    }

    override fun hideLoading() {
        navigateBack()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_download_list,
                container,
                false
        )
        // The layout binds both the shared view model and the presenter, so its click and
        // visibility expressions can reach either.
        binding?.viewModel = getPresenter()
        binding?.presenter = presenter

        // Only e-ink uses this fragment's own empty-state view; elsewhere the parent's empty state
        // is switched on further down.
        if (AppConfig.isEink) {
            getPresenter().recyclerViewModel.contentNotFoundViewModel = (
                    ContentNotFoundViewModel(
                            R.string.empty_download_list_no_book_title.fromResource(),
                            buildEmptyMessage(),
                            ContentNotFoundType.Download
                    )
            )
        }

        actionBarBinding = DataBindingUtil.inflate(
                inflater,
                R.layout.bottom_action_bar_download_list,
                container,
                false
        )
        actionBarBinding?.viewModel = getPresenter()
        actionBarBinding?.presenter = presenter

        binding?.recyclerView?.let {
            // E-ink gets a paging adapter with a fixed row height taken from the item dimension,
            // so it can work out what fits on a page.
            it.adapter = if (AppConfig.isEink) {
                einkRecyclerView.createBindableRecyclerViewAdapter(
                        presenter,
                        itemHeight = UIUtils.dimen(R.dimen.my_shelf_download_item_height)
                )
            } else {
                adapter
            }
            it.layoutManager = LinearLayoutManager(it.context)
            // Needed for both the handle-started drags and the long-press drags that
            // DragSwipeCallback enables.
            itemTouchHelper.attachToRecyclerView(it)

            val decoration = DividerItemDecoration(activity, RecyclerView.VERTICAL)
            // If the divider drawable can't be loaded, the decoration keeps its default divider.
            UIUtils.drawable(R.drawable.recyclerview_item_divider)?.let { divider -> decoration.setDrawable(divider) }
            it.addItemDecoration(decoration)
        }

        // Pull-to-refresh is switched off; the list is refreshed in onResume instead.
        binding?.swipeRefreshLayout?.let {
            it.isEnabled = false
            it.isRefreshing = false
        }

        // With a no-limits layout the content would start under the status bar, so on e-ink it is
        // padded down by that bar's height.
        if (AppConfig.isEink && isNoLimitsLayout(activity)) {
            binding?.contentContainer?.setPadding(0, UIUtils.statusBarHeight(context), 0, 0)
        }

        (parentFragment as? PageTitleHost)?.let {
            // Sets the bare title; showProgress later adds the item count.
            it.setTitle(R.string.download_list_title.fromResource())
            it.setToolbarVisible(true)
            (parentFragment as? CollapsingAppBarFragment)?.setShowEmptyState(!AppConfig.isEink)
        }

        return binding?.root
    }

    /**
     * Paired with attachView in onViewCreated, so the presenter holds no view once the view
     * hierarchy is gone.
     */
    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, which also covers the first display.
        presenter.refreshList()
    }

    /**
     * Vertical drag only, with no swipe. It remembers where a drag began and where it last
     * reached, so that one reorder is reported when the drag ends.
     */
    private val swipeCallback = object : DragSwipeCallback(dragEnabled = true, dragFlags = 3) {
        // NO_POSITION (-1) means no drag is in progress; onMove and clearView test for it.
        private var fromPosition = RecyclerView.NO_POSITION
        private var toPosition = RecyclerView.NO_POSITION

        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            // While hasMore is false, no row can be moved at all.
            if (!getPresenter().hasMore) {
                return makeMovementFlags(0, 0)
            }

            val itemVM = itemViewModelOf(viewHolder)
            // Selected items can't be dragged; others move up and down
            val flag = itemVM?.selectionState?.get().orDefault()
                    .then(0)
                    .orElse(3)
            return makeMovementFlags(flag, 0)
        }

        override fun onMove(recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            val items = getPresenter().items.value?.toList() ?: emptyList()
            val itemA = source.adapterPosition
            val itemB = target.adapterPosition
            val sourceVM = itemViewModelOf(source)
            // Only the first onMove of a drag records the start and tells the presenter. For
            // example, a drag from 2 through 3 to 4 calls onMove(2,3) and then onMove(3,4),
            // leaving fromPosition 2 and toPosition 4.
            if (-1 == fromPosition) {
                fromPosition = itemA
                presenter.onDragStarted(sourceVM)
            }
            toPosition = itemB
            // The presenter decides whether this step happens, and ItemTouchHelper uses its answer
            // to decide whether to treat the rows as swapped.
            return presenter.moveItem(itemA, itemB, items)
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            // Called when the drag is released. A drop back at its start, where from equals to,
            // reports nothing; otherwise the example above yields onItemMoved(2,4).
            if ((fromPosition != -1) && (toPosition != -1) && fromPosition != toPosition) {
                presenter.onItemMoved(fromPosition, toPosition)
            }
            // Reset so that the next drag starts recording afresh.
            fromPosition = RecyclerView.NO_POSITION
            toPosition = RecyclerView.NO_POSITION
        }

        // Returns null for holders that are not data-bound download rows, which getMovementFlags
        // then treats as unselected.
        private fun itemViewModelOf(vh: RecyclerView.ViewHolder): DownloadItemViewModel? {
            return (vh as? DataBindingViewHolder)?.binding
                    ?.let { it as? DownloadItemBindingBase }?.viewModel
        }
    }
    /**
     * Must be declared after swipeCallback: property initializers run in order, so an earlier
     * declaration would pass a null callback.
     */
    private val itemTouchHelper = ItemTouchHelper(swipeCallback)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeNotNull(getPresenter().items) { items ->
            if (AppConfig.isEink) {
                // On e-ink an empty list shows the empty-state message, and a later non-empty list
                // hides it again.
                getPresenter().recyclerViewModel.contentNotFoundViewModel.isShowing.set(items.isEmpty())
            }

            if (items.size == 1) {
                items.first().isLastItem.set(false)
            }
            // Differences are computed against the current list, so only rows that changed are
            // rebound.
            adapter.updateItemWithDiffCallback(items)
        }

        // Rows are recycled, so listeners are set again on every bind so that they capture the
        // row's current item and holder.
        adapter.setOnViewBindListener(object : OnViewBindListener {

            @SuppressLint("ClickableViewAccessibility")
            override fun onViewBind(holder: BindableViewHolder, position: Int) {
                // Rows whose binding is not a download item get no handlers, and onItemBound is
                // not called for them.
                val viewDataBindingBase =
                        (holder as? DataBindingViewHolder)?.binding as? DownloadItemBindingBase
                        ?: return

                val itemVM = viewDataBindingBase.viewModel
                // itemVM is captured at bind time; if it is null, or the fragment has lost its
                // context, the tap does nothing.
                viewDataBindingBase.actionButton.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (itemVM != null) {
                            val menuOptions = presenter.getMenuOptions(itemVM)
                            val context = context ?: return
                            // The menu is anchored to the status icon or, failing that, the stop icon
                            val anchor: View = itemVM.downloadStatus.get().ifNull(false)
                                    .then<View>(viewDataBindingBase.downloadStatus)
                                    .orElse(viewDataBindingBase.statusContainer)
                            // Each option from the presenter becomes one enabled dialog entry,
                            // labelled with its own label and carrying the action object itself.
                            SelectionDialog.Builder<SubscriptionActionItem>(context)
                                    .apply {
                                        addItems(
                                                menuOptions.map {
                                                    SelectionDialog.ListItem(
                                                            it,
                                                            it.label,
                                                            isEnabled = true
                                                    )
                                                }
                                        )
                                    }
                                    .build().also {
                                        it.setListener(object : SelectionDialog.ItemClickListener {
                                            override fun onItemClick(itemPosition: Int, item: Any?) {
                                                // Entries that match none of the three known actions
                                                // are ignored.
                                                val itemType = item as SubscriptionActionItem?
                                                if (itemType == SubscriptionActionItem.CancelAction) {
                                                    presenter.deleteItem(itemVM)
                                                } else if (itemType == SubscriptionActionItem.RetryAction) {
                                                    presenter.retryDownload(itemVM)
                                                } else if (itemType == SubscriptionActionItem.DownloadNowAction) {
                                                    presenter.cancelDownload(itemVM)
                                                }
                                            }
                                        })
                                    }
                                    .show(anchor)
                        }
                    }
                })

                if (!AppConfig.isEink) {
                    viewDataBindingBase.progressContainer
                            .setOnTouchListener(object : View.OnTouchListener {
                                override fun onTouch(view: View, event: MotionEvent?): Boolean {
                                    // Pressing the progress area starts a drag at once, with no
                                    // long press needed. Returning false leaves the event to the
                                    // view's other handlers.
                                    if (event?.action == MotionEvent.ACTION_DOWN) {
                                        itemTouchHelper.startDrag(holder)
                                    }
                                    return false
                                }
                            })
                }

                // Called on every bind, even when itemVM is null.
                presenter.onItemBound(itemVM)
            }
        })
        // Attached after the observers and bind listener are in place, so whatever the presenter
        // does on attach has a view ready to receive it.
        presenter.attachView(this)
    }

    override fun showDialog(
            title: String,
            message: String,
            confirmLabel: String,
            cancelLabel: String,
            onConfirmed: () -> Unit
    ) {
        // Nothing is shown once the fragment has lost its context.
        val context = context ?: return
        showAlertDialog(
                context,
                title, message,
                allowCancel = true,
                cancelTitle = cancelLabel,
                acceptTitle = confirmLabel,
                onAction = onConfirmed
        )
    }

}
