/*
 * Displays the user's cloud book list and drives a presenter created in onCreateView, which loads
 * pages of books into the activity-scoped MyCloudShelfViewModel. onViewCreated binds that view
 * model, picks the recycler layout, and observes booksLiveData so each book list is diffed into
 * MyCloudAdapter and may trigger the next page load. On e-ink devices, EinkPaginationRecyclerView
 * wraps the adapter, and page turns load more books instead of scroll position. The presenter
 * calls back through the view interfaces to toggle progress, retry and decoration rows, and to
 * show menus and dialogs. The presenter must exist before onViewCreated runs, and it is torn down
 * in onDestroy or when the view is re-created.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belroto.meb.R
import com.belroto.meb.dataaccess.webservice.model.BookMapper
import com.belroto.meb.myshelf.mycloud.MyCloudPresenter
import com.belroto.meb.util.createBindableRecyclerViewAdapter
import com.belroto.meb.util.runWithWiFi
import com.belroto.meb.view.addOnLastVisiblePositionChangedListener
import com.belroto.meb.view.lastIndex
import com.belroto.meb.view.observeNotNull
import com.belroto.meb.view.setSpanSizeLookup
import com.belroto.meb.view.viewModelOfActivity
import com.belroto.meb.view.dialog.InvalidTokenDialog
import com.belroto.meb.view.dialog.showNoInternetConnectionDialog
import com.belroto.meb.view.dialog.showAlertDialog
import com.belroto.meb.view.eink.EinkPageChangeListener
import com.belroto.meb.view.eink.EinkPaginationRecyclerView
import com.belroto.meb.view.eink.IEinkPaginationView
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel

class MyCloudFragment : BaseFragment(),
        WifiConnectingView, ManageMyCloudCallback, SelectableItem,
        IEinkPaginationView {

    companion object {

        fun create(): MyCloudFragment {
            return MyCloudFragment()
        }
    }

    /**
     * Replaced on every onCreateView; the adapter, the binding and the nested listeners all reach
     * it through this field.
     */
    private var presenter: IMyCloudPresenter? = null

    override fun getShelfViewModel(): MyCloudShelfViewModel = viewModel

    private var binding: FragmentMyCloudBinding? = null
    private var adapter: MyCloudAdapter? = null
    private var paginationRecyclerView: EinkPaginationRecyclerView? = null

    /**
     * Scoped to the activity, so this state is shared with anything else using the same activity
     * view model.
     */
    private val viewModel: MyCloudShelfViewModel by lazy {
        viewModelOfActivity(MyCloudShelfViewModel::class.java)
    }

    override fun setProgressVisible(visible: Boolean) {
        viewModel.progressVisible.isShowing.set(visible)
    }

    override fun dismissDialog() {
        // Only a true value passes; null and false both return early.
        if (viewModel.loadingLiveData.value != true) return

        (parentFragment as? OptionMenuPopUpHost)?.let { controller ->
            controller.showPopUpItems(getMenuItems())
            // The popup can be cancelled only while the view model is not in editing mode.
            controller.setCancelable(viewModel.editing.not())
        }
    }

    override fun setCancelable(cancelable: Boolean) {
        // Clearing first and re-adding only when there are books means the grid decoration row
        // appears at most once and never on an empty list.
        viewModel.isLoading.set(cancelable)
        setEmptyItemVisible(false)
        if (cancelable && viewModel.emptyVisible.get().not()) {
            setEmptyItemVisible(true)
        }
    }

    override fun onMenuItemClicked(menuItem: CoverImage, view: View?): Boolean = presenter?.handleLink(menuItem) ?: false

    override fun getMenuItems(): List<CoverImage> {
        // With no books, both bulk actions are still listed but disabled, and the theme item is
        // left out on e-ink devices.
        val enabled = viewModel.emptyVisible.get().not()
        return listOfNotNull(MenuItemAction.DeleteAllFree(enabled),
                MenuItemAction.RestoreAll(enabled),
                SettingsItem.ThemeSettingsItem.takeIf { !AppConfig.isEink }
        )
    }

    override fun showMessage(error: String) {
        context?.let {
            showAlertDialog(it, "Error", error)
        }
    }

    override fun setButtonEnabled(enabled: Boolean) {
        viewModel.tapToRetry.isShowing.set(enabled)
        // Same clear-then-add pattern as setCancelable, using the list decoration row.
        setLoadMoreItemVisible(false)
        if (enabled && viewModel.emptyVisible.get().not()) {
            setLoadMoreItemVisible(true)
        }
    }

    override fun setOnConfirmListener(onMenuClicked: (CoverImage) -> Unit) {
        context?.let { ctx ->
            val menuItems = getMenuItems()
            // Three cases: any UrlCover item opens the multi-option dialog; otherwise e-ink hands
            // the click to the presenter; otherwise a list popup opens with non-selectable items
            // shown disabled.
            if (menuItems.any { coverImage -> coverImage is CoverImage.UrlCover }) {
                val dialog = MultiOptionMenuFactory(ctx).buildMultiOptionDialog(menuItems)
                dialog.listener = MenuItemClickListener(onMenuClicked)
                dialog.showAtAnchor(requireView().findViewById<TextView>(R.id.manageButton))
            } else {
                if (AppConfig.isEink) {
                    presenter?.onManageButtonClicked()
                } else {
                    val anchor = requireView().findViewById<TextView>(R.id.manageButton)
                    val items = menuItems.map { ListPopupDialog.ListItem<Any>(it, enabled = it.isSelectable) }
                    val dialog = ListPopupDialog.Builder<Any>(ctx).apply {
                        addItems(items)
                    }.build()
                    dialog.listener = EnabledMenuItemListener(onMenuClicked)
                    dialog.showAtAnchor(anchor)
                }
            }
        }
    }

    fun hideSoftInput(text: EditText) {
        context?.getSystemService(Context.INPUT_METHOD_SERVICE)?.let {
            val inputMethod = it as InputMethodManager
            // Flags 0 only hides the keyboard; nothing is shown or toggled.
            inputMethod.hideSoftInputFromWindow(text.windowToken, 0)
        }
    }

    private class MenuItemClickListener(private val listener: (CoverImage) -> Unit) : ListPopupDialog.ItemClickListener<CoverImage> {
        override fun onItemClick(position: Int, selectedItem: CoverImage) {
            listener.invoke(selectedItem)
        }
    }

    private class EnabledMenuItemListener(private val listener: (CoverImage) -> Unit) : ListPopupDialog.ItemClickListener<Any> {
        override fun onItemClick(position: Int, selectedItem: Any) {
            // Even if a disabled row reports a click, the listener only forwards it when the item
            // is selectable.
            val coverImage = selectedItem as CoverImage
            if (coverImage.isSelectable) {
                listener.invoke(coverImage)
            }
        }
    }

    // Requests the next page once the last visible position comes within five items of the end.
    private fun maybeLoadNextPage(lastVisible: Int, count: Int) {
        // Example: with count 20, lastVisible 16 requests a page but 15 does not; an empty list
        // never requests one.
        if (viewModel.emptyVisible.get().not() && lastVisible > count - 5) {
            presenter?.loadNextPage()
        }
    }

    private fun setEmptyItemVisible(visible: Boolean) {
        // Works on a copy of the adapter items, so the decoration is removed before it is added
        // again and always ends up last.
        adapter?.items?.toMutableList()?.let { list ->
            list.remove(viewModel.gridDecoration)
            if (visible) {
                list.add(viewModel.gridDecoration)
            }
            try {
                adapter?.updateItemWithDiffCallback(list.toList() as? List<IBaseAdapterItemViewModel> ?: emptyList())
            } catch (ex: ClassCastException) {
                // If the diff update throws ClassCastException, the plain item update is used
                // instead.
                adapter?.updateItems(list)
            }
        }
    }

    private fun setLoadMoreItemVisible(visible: Boolean) {
        // Mirrors setEmptyItemVisible for the list decoration row.
        adapter?.items?.toMutableList()?.let { list ->
            list.remove(viewModel.listDecoration)
            if (visible) {
                list.add(viewModel.listDecoration)
            }
            try {
                adapter?.updateItemWithDiffCallback(list.toList() as? List<IBaseAdapterItemViewModel> ?: emptyList())
            } catch (ex: ClassCastException) {
                adapter?.updateItems(list)
            }
        }
    }

    override fun showInvalidTokenDialog() = InvalidTokenDialog.showInvalidTokenDialog(this)

    override fun getEinkPaginationRecyclerView() = paginationRecyclerView

    override fun handleEinkActionRequirementWiFi(notConnectedTask: (() -> Unit)?, connectedTask: () -> Unit) {
        // With no attached activity, neither task runs.
        activity?.runWithWiFi(notConnectedTask, connectedTask)
    }

    override fun getPageNumber(): Int? {
        // Null whenever no pagination view was built, as in the non-e-ink layout.
        return paginationRecyclerView?.currentPage?.get()
    }

    override fun setRetryVisible(visible: Boolean) {
        viewModel.retryVisible.set(visible)
    }

    override fun setPageNumber(page: Int) {
        paginationRecyclerView?.changePageNumber(page)
    }

    override fun isInProgress(): Boolean {
        return presenter?.isLoading() ?: false
    }

    override fun showConfirmDialog(title: String, message: String, cancelLabel: String, confirmLabel: String, onConfirmed: (() -> Unit)?) {
        context?.let {
            showAlertDialog(it, title, message, true, cancelLabel, confirmLabel, onConfirmed)
        }
    }

    override fun showNoInternetDialog() {
        context?.let {
            showNoInternetConnectionDialog(it)
        }
    }

    override fun scrollToTop() {
        // Jumps straight to the first row without a smooth scroll.
        binding?.fragmentBaseMyBook?.recyclerView?.scrollToPosition(0)
    }

    override fun showManageMyCloudDialog(onManageMyCloudAction: (EditMode) -> Unit) {
        val cloudManager = CloudMenuDialogController(ServiceLocator.myCloudManager, null)
        // The dialog's actions get the same presenter instance this fragment drives.
        cloudManager.setCloudData(MyCloudActions(cloudManager, presenter as MyCloudPresenter))
        cloudManager.showDialog(fragmentManager, "ManageMyCloud", onManageMyCloudAction)
    }

    // WifiConnectingView's names for the steps above, as MyCloudPresenter calls them.
    override fun close() = showInvalidTokenDialog()

    override fun showStep(step: Int) = setPageNumber(step)

    override fun hideDialog() = showNoInternetDialog()

    override fun showEmptyState() = scrollToTop()

    override fun setOnCancelListener(value: ((CustomPageState) -> Unit)?) {
        // A null callback shows nothing.
        value?.let { showManageMyCloudDialog(it) }
    }

    override fun isInViewPager(): Boolean = true

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED).runWhenStarted {
            // The value written here is what the loadingLiveData observer forwards to
            // presenter.setSwipeEnabled.
            viewModel.loadingLiveData.value = isVisibleToUser
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate<FragmentMyCloudBinding>(inflater, R.layout.fragment_my_cloud, container, false).also {
            it?.fragmentBaseMyBook?.flagshipButtonGroup?.visibility = View.GONE
        }

        // Tears down any presenter left from a previous view, so it stops receiving bus events and
        // stops paging before it is replaced.
        presenter?.let { previous ->
            previous.onDestroy()
            if (AppConfig.isEink) {
                previous.onUnsubscribeBus()
                previous.setEinkPaginationView(null)
            }
        }
        presenter = MyCloudPresenter().also {
            // The adapter is built around the new presenter, so item clicks and fragment callbacks
            // go to the same object.
            adapter = MyCloudAdapter(it)
        }

        binding?.fragmentBaseMyBook?.recyclerView?.addOnLastVisiblePositionChangedListener { lastVisiblePosition ->
            maybeLoadNextPage(lastVisiblePosition, viewModel.booksLiveData.value?.size.orDefault())
        }

        if (AppConfig.isEink && ActivityUtils.isNoLimitsLayout(activity)) {
            // On no-limits e-ink layouts the content is pushed below the status bar.
            binding?.rootLayout?.setPadding(0, DisplayUtils.getStatusBarHeight(context), 0, 0)
        }

        // Called before attachView, which only runs at the end of onViewCreated.
        presenter?.refreshBooks()
        return binding?.root
    }

    override fun onDestroy() {
        // Same teardown as onCreateView uses for a previous presenter.
        presenter?.onDestroy()

        if (AppConfig.isEink) {
            presenter?.onUnsubscribeBus()
            presenter?.setEinkPaginationView(null)
        }
        super.onDestroy()
    }

    override fun onPause() {
        if (AppConfig.isEink && isActive) {
            // Only while active, and this goes through the same LiveData path as
            // setUserVisibleHint.
            viewModel.loadingLiveData.value = false
        }
        super.onPause()
    }

    override fun onResume() {
        if (AppConfig.isEink && isActive) {
            viewModel.loadingLiveData.value = true
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (AppConfig.isEink) {
            // The bus subscription and pagination view attached here are released in onDestroy or
            // the next onCreateView.
            presenter?.onSubscribeBus()
            presenter?.setEinkPaginationView(this)
            viewModel.run {
                isDisabled.set(true)
                isBannerVisible.set(false)
                isContentVisible.set(false)
                manageButtonLabel.set(DisplayUtils.getString(R.string.manage_cloud_button_label))
            }
        }

        binding?.let {
            it.viewModel = viewModel
            it.presenter = presenter
            it.lifecycleOwner = this@MyCloudFragment
        }

        binding?.fragmentBaseMyBook?.run {
            lifecycleOwner = this@MyCloudFragment
            searchInput.setOnEditorActionListener(SearchEditorActionListener(this, this@MyCloudFragment))

            recyclerView.apply {
                // Disabling item animations means diff updates apply without animated moves.
                itemAnimator = null
                if (AppConfig.isEink) {
                    layoutManager = LinearLayoutManager(context)
                    this@MyCloudFragment.adapter?.let { myCloudAdapter ->
                        adapter = EinkPaginationRecyclerView(true, if (DisplayUtils.isLarge()) 8 else 3, myCloudAdapter, getString(R.string.mycloud_tab_label), spanCount = if (DisplayUtils.isLarge()) 2 else 1)
                                .also { paginationRecyclerView = it }
                                .createBindableRecyclerViewAdapter(presenter,
                                        itemHeight = if (AppConfig.isEink) {
                                            // Each row's height is the list item height plus the
                                            // e-ink margin converted from dp to pixels.
                                            DisplayUtils.getDimen(R.dimen.my_shelf_list_item_height) + DisplayUtils.dpToPx(DisplayUtils.getDimen(R.dimen.eink_my_shelf_List_item_margin).toDouble(), context).toInt()
                                        } else {
                                            DisplayUtils.getDimen(R.dimen.my_shelf_list_item_height)
                                        })
                        // Page turns, not scrolling, decide when the next page loads on e-ink.
                        paginationRecyclerView?.pageChangeListener = EinkPageListener(this@apply, this@run, this@MyCloudFragment)
                    }
                } else {
                    if (DisplayUtils.isTablet(context)) {
                        // Tablets use two columns; MyCloudSpanSizeLookup decides which positions
                        // take both.
                        layoutManager = GridLayoutManager(context, 2)
                        setSpanSizeLookup(MyCloudSpanSizeLookup(this@run, this@MyCloudFragment))
                    } else {
                        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                    }
                    adapter = this@MyCloudFragment.adapter
                }
                addItemDecoration(ShelfItemDecoration(DisplayUtils.getDimen(R.dimen.recycler_item_divider_size).toInt()))
            }
        }

        observeNotNull(viewModel.booksLiveData) { bookList ->
            viewModel.emptyVisible.set(bookList.isEmpty())
            val baseDirectory = AppConfig.appCode + BookStorage.getDataDir(context)
            // Cover paths are built from the app code followed by the book storage data directory.
            adapter?.updateItemWithDiffCallback(BookMapper.mapToMyCloudListItemViewModels(bookList, baseDirectory))

            binding?.fragmentBaseMyBook?.recyclerView?.let { recyclerView ->
                maybeLoadNextPage(recyclerView.lastIndex, bookList.size)

                if (AppConfig.isEink) {
                    // The e-ink page title is the tab label followed by the formatted total count.
                    paginationRecyclerView?.updatePageTitle(getString(R.string.mycloud_tab_label) + " " + DisplayUtils.formatString(R.string.mybook_base_header_total_amount, viewModel.getTotalCount()))
                }
            }
        }

        observeNotNull(viewModel.refreshEvent) {
            presenter?.onStart()
        }

        observeNotNull(viewModel.loadingLiveData) { isOnScreen ->
            presenter?.setSwipeEnabled(isOnScreen)
        }

        // Attached last, after bindings and observers are in place.
        presenter?.attachView(this)
    }

    override fun setHeader(title: String?, totalCount: Int?) {
        with(viewModel) {
            // A null title keeps the current subtitle, but a null totalCount clears the secondary
            // text to an empty string.
            title?.let { subtitle.set(it) }
            secondaryText.set(totalCount?.let { DisplayUtils.formatString(R.string.mybook_base_header_total_amount, it.toString()) } ?: "")
        }
    }

    private class MyCloudSpanSizeLookup constructor(binding: FragmentBaseMyBookBinding,
                                                    val myCloudFragment: MyCloudFragment
    ) : Function1<Int, Int> {

        override fun invoke(position: Int): Int {
            return when (position) {
                // Returns 2, the full width of the two-column grid, when the position equals
                // either decoration's layoutId; every other position takes 1.
                myCloudFragment.viewModel.gridDecoration.layoutId, myCloudFragment.viewModel.listDecoration.layoutId -> 2
                else -> 1
            }
        }

    }

    private class EinkPageListener(view: RecyclerView, binding: FragmentBaseMyBookBinding, private val myCloudFragment: MyCloudFragment) : EinkPageChangeListener {

        override fun onPageChange(page: Int, totalPage: Int) {
            // Example: with 5 pages, turning to page 4 loads more; page 1 never does, even with 2
            // pages in total.
            if (page >= totalPage - 1 && page > 1) {
                myCloudFragment.presenter?.loadNextPage()
            }
        }
    }

    private class SearchEditorActionListener(private val binding: FragmentBaseMyBookBinding, private val myCloudFragment: MyCloudFragment) : TextView.OnEditorActionListener {

        override fun onEditorAction(view: TextView?, i: Int, event: KeyEvent?): Boolean {
            // Handles either the keyboard's search action or a hardware Enter key-down; anything
            // else returns false, so the event is not consumed.
            return if (i == EditorInfo.IME_ACTION_SEARCH ||
                    (event?.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                myCloudFragment.hideSoftInput(binding.searchInput)
                // The keyboard is hidden first, then presenter.retry is called.
                myCloudFragment.presenter?.retry()
                true
            } else {
                false
            }
        }
    }
}
