/*
 * Shows one shelf page and passes what the user does on it to its presenter. The navigation
 * argument picks the location, which is stored in a fragment-scoped MyShelfViewModel. The
 * presenter fills that view model and calls back through IMyShelfView. bindViewModel then rebuilds
 * the adapter rows whenever the books or the view mode change. Each cell reports through
 * itemController, which turns the binding's item or value into the row, position or book id the
 * presenter expects. The presenter is attached in onViewCreated and detached in onDestroyView, and
 * the event bus subscription follows the same span.
 */
package com.belroto.meb.myshelf.view

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belroto.meb.R
import com.belroto.meb.base.fragment.ITitleWithOptionMenuToolBarFragment
import com.belroto.meb.dataaccess.webservice.model.mapToMyShelfBackButtonGridItemViewModel
import com.belroto.meb.dataaccess.webservice.model.mapToMyShelfBackButtonListItemViewModel
import com.belroto.meb.dataaccess.webservice.model.mapToMyShelfBookGridItemViewModel
import com.belroto.meb.dataaccess.webservice.model.mapToMyShelfBookLargeCoverItemViewModel
import com.belroto.meb.dataaccess.webservice.model.mapToMyShelfBookListItemViewModel
import com.belroto.meb.dataaccess.webservice.model.mapToMyShelfBookPackGridItemViewModel
import com.belroto.meb.dataaccess.webservice.model.mapToMyShelfBookPackLargeCoverItemViewModel
import com.belroto.meb.dataaccess.webservice.model.mapToMyShelfBookPackListItemViewModel
import com.belroto.meb.dataaccess.webservice.model.mapToMyShelfRowMarginGridItemViewModel
import com.belroto.meb.dataaccess.webservice.model.mapToMyShelfRowMarginListItemViewModel
import com.belroto.meb.main.MainActivity
import com.belroto.meb.myshelf.navigation.model.CollectionNavigationData
import com.belroto.meb.myshelf.presenter.MyShelfFragmentPresenter
import com.belroto.meb.myshelf.view.dialog.ShelfFilterDialog
import com.belroto.meb.myshelf.view.dialog.managebook.ManageBookDialog
import com.belroto.meb.util.NetworkUtil
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.observeNotNull
import com.belroto.meb.view.viewModelOfActivity
import com.belroto.meb.view.dialog.model.ConfirmationDownloadWithMobileNetwork
import com.belroto.meb.view.dialog.showMobileDataWarningDialog
import com.belroto.meb.view.eink.EinkPaginationRecyclerView
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel
import unnamed.AppServices
import unnamed.BackNavigable
import unnamed.BaseViewTypedItem
import unnamed.Book
import unnamed.ManageBookDialogAction
import unnamed.BookMenuAction
import unnamed.BookMenuItemViewModel
import unnamed.BookPack
import unnamed.CollectionItem
import unnamed.Constants
import unnamed.ContentFormat
import unnamed.DownloadButtonViewModel
import unnamed.DownloadStatus
import unnamed.FilterMode
import unnamed.FilterSelection
import unnamed.IMyShelfPresenter
import unnamed.IMyShelfView
import unnamed.IntValueHolder
import unnamed.ManageAction
import unnamed.MyShelfViewModel
import unnamed.Navigator
import unnamed.Player
import unnamed.SelectableBookItemViewModel
import unnamed.SelectableItem
import unnamed.ServiceLocator
import unnamed.ShareHelper
import unnamed.ShelfFilterType
import unnamed.ShelfItemController
import unnamed.ShelfItemViewModel
import unnamed.ShelfLocation
import unnamed.ShelfMenuItem
import unnamed.MyShelfPageViewModel
import unnamed.Subscribe
import unnamed.SyncState
import unnamed.SyncStateEvent
import unnamed.subscribeBus
import unnamed.unsubscribeBus
import unnamed.SortMode
import unnamed.StoreUrls
import unnamed.ViewMode
import unnamed.navigateToWriteComment
import unnamed.settingUri

/**
 * A page of the shelf: the user's books at one location (the shelf, all books, the books in no
 * collection or one collection), as grid, list or large covers, with search, filter, manage mode
 * and the download bar. [MyShelfFragmentPresenter] drives it.
 */
class MyShelfFragment : Fragment(), IMyShelfView, SelectableItem, BackNavigable {

    /**
     * Factories and the mapping from navigation data to a ShelfLocation.
     */
    companion object {
        /**
         * Bundle key under which newInstance stores the CollectionNavigationData; onCreateView
         * reads it back with the same key.
         */
        private const val ARG_NAVIGATION = "navigation"

        @JvmStatic
        fun newInstance(): MyShelfFragment = MyShelfFragment()

        @JvmStatic
        fun newInstance(data: CollectionNavigationData): MyShelfFragment = MyShelfFragment().apply {
            arguments = Bundle().apply { putParcelable(ARG_NAVIGATION, data) }
        }

        /** Kind 1 opens one collection, 2 the books in no collection, 3 all books. */
        fun locationOf(data: CollectionNavigationData?): ShelfLocation = when (data?.navigationKind) {
            // Kind 1 with a null navigationArgument has no collection to open, so it falls back to
            // the plain shelf.
            1 -> data.navigationArgument?.let { ShelfLocation.Collection(it) } ?: ShelfLocation.Shelf
            2 -> ShelfLocation.Others
            3 -> ShelfLocation.AllBooks
            else -> ShelfLocation.Shelf
        }
    }

    /**
     * Each fragment instance makes its own presenter; it is not kept in the view model, so a
     * recreated fragment starts with a new one.
     */
    private val presenter: IMyShelfPresenter = MyShelfFragmentPresenter()
    /**
     * Lazy, so the view model is only fetched once the fragment is attached; it is scoped to this
     * fragment, not to the activity.
     */
    private val viewModel: MyShelfViewModel by lazy { ViewModelProvider(this).get(MyShelfViewModel::class.java) }
    private var adapter: BindableRecyclerViewAdapter? = null
    private var recyclerView: RecyclerView? = null
    private var messageView: TextView? = null
    private var headerView: TextView? = null
    private var downloadBar: TextView? = null
    private var manageButton: TextView? = null

    /**
     * What the shelf's cells call (variable 30 of their bindings): a tap, a long press, the menu and
     * download buttons go to the presenter, and the edit marks follow manage mode.
     */
    private val itemController = object : ShelfItemController {
        // addItem is the cell's tap.
        override fun addItem(item: BaseViewTypedItem) = onItemClick(item)
        // containsItem stands for the long press. Its Boolean is the presenter's answer, and it is
        // false for a null item without asking the presenter.
        override fun containsItem(item: BaseViewTypedItem?): Boolean = item != null && onItemLongClick(item)
        override fun removeItem(item: BaseViewTypedItem?) {
            // removeItem opens the row's menu, as onOverlayClick does.
            item?.let { presenter.onItemMenuClick(rowOf(it)) }
        }
        override fun addListener(listener: IntValueHolder?) {
            // The holder's int value is the book id, which downloadButtonOf wraps before the
            // presenter starts the download.
            listener?.let { presenter.onDownloadClick(downloadButtonOf(it)) }
        }
        override fun removeListener(listener: IntValueHolder?) {
            // Cancels the download of the book whose id the holder carries.
            listener?.let { presenter.onCancelDownloadClick(downloadButtonOf(it)) }
        }
        // The index is looked up in the view model's books list, not in the adapter rows. It gives
        // null when there is no book at that index or the fragment has no context.
        override fun getItemAt(index: Int): DownloadStatus? = viewModel.books().value?.getOrNull(index)?.let { book ->
            context?.let { DownloadStatus(book, it, ServiceLocator.getDownloadManager()) }
        }
        // The cells read the presenter's manage mode state here.
        override fun getLoadingState() = presenter.getManageModeState()
        override fun onItemClick(item: BaseViewTypedItem) = presenter.onItemClick(rowOf(item))
        override fun onItemLongClick(item: BaseViewTypedItem): Boolean = presenter.onItemLongClick(rowOf(item))
        override fun onOverlayClick(item: BaseViewTypedItem) = presenter.onItemMenuClick(rowOf(item))
    }

    /** A cell's row as the presenter takes it; a pack's row is known by its place in the list. */
    private fun rowOf(item: BaseViewTypedItem): ShelfItemViewModel = item as? ShelfItemViewModel
            ?: (adapter?.items?.indexOf(item) ?: -1).let { index -> object : ShelfItemViewModel { override fun position() = index } }

    /** A book row's value is its book id. */
    private fun downloadButtonOf(row: IntValueHolder) = object : DownloadButtonViewModel { override fun bookId() = row.getValue() }

    /**
     * Selectable only while manage mode is on.
     */
    override fun isSelectable(): Boolean = viewModel.isManageMode().get()

    /**
     * The presenter returns true when it handled back itself, for example by leaving manage mode
     * or closing a pack; only then is the host kept from popping this page.
     */
    override fun canNavigateBack(): Boolean = !presenter.onBackPressed()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_my_shelf, container, false)
        // The location must be set before onViewCreated binds the presenter, which reads it to
        // load the page.
        @Suppress("DEPRECATION")
        viewModel.location().value = locationOf(arguments?.getParcelable(ARG_NAVIGATION))
        // The adapter starts empty and fills once bindViewModel observes the books.
        adapter = BindableRecyclerViewAdapter(emptyList(), itemController)
        recyclerView = root.findViewById<RecyclerView>(R.id.recyclerView)?.also { it.adapter = adapter }
        messageView = root.findViewById(R.id.messageTextView)
        headerView = root.findViewById(R.id.headerTextView)
        // Tapping the download bar opens the download list page.
        downloadBar = root.findViewById<TextView>(R.id.downloadBar)?.also { bar ->
            bar.setOnClickListener { activity?.let { Navigator.navigateToDownloadListPage(it) } }
        }
        root.findViewById<EditText>(R.id.searchEditText)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The same text again, for example after the view is restored, does not start a
                // new search.
                if (viewModel.searchText().value == s.toString()) return
                viewModel.searchText().value = s.toString()
                presenter.onSearchChanged()
            }
        })
        root.findViewById<View>(R.id.filterButton)?.setOnClickListener { presenter.onClickFilter(it) }
        root.findViewById<View>(R.id.menuButton)?.setOnClickListener { presenter.onClickMore(it) }
        // The same button enters manage mode, or, once in it, shows the manage actions.
        manageButton = root.findViewById<TextView>(R.id.shelfButton)?.also { button ->
            button.setOnClickListener {
                if (viewModel.isManageMode().get()) presenter.showManageActions() else presenter.enterManageMode()
            }
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attach comes before onViewModelBound, so the presenter has its view when it starts
        // filling the view model.
        presenter.attachView(this)
        presenter.onViewModelBound(viewModel)
        // The shelf root (MyShelfRootFragment) asks its pages to reload through this event, e.g. as a sync writes books.
        observeNotNull(viewModelOfActivity(MyShelfPageViewModel::class.java).refreshEvent) { presenter.onPullToRefresh() }
        // Paired with unsubscribeBus in onDestroyView, so events reach the page only while its
        // view exists.
        subscribeBus(this)
        // A collection's page: the title bar of the page that hosts it (ToolbarFragment) shows the collection's name as
        // the Collections list names it (CollectionItem.title).
        (viewModel.location().value as? ShelfLocation.Collection)?.let { location ->
            AppServices.collectionManager().getCollectionById(location.id)?.let { collection ->
                (parentFragment as? ITitleWithOptionMenuToolBarFragment)?.setTitle(CollectionItem(collection).title)
            }
        }
    }

    /** A sync that has finished (it may have written or removed books) has the page list the books again. */
    @Subscribe
    fun onSyncStateEvent(event: SyncStateEvent) {
        // Only a finished sync that is back to idle reloads the page. The reload runs on the UI
        // thread, whichever thread posts the event.
        if (event.isSyncFinish && event.state == SyncState.IdleState) activity?.runOnUiThread { presenter.onPullToRefresh() }
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onPause() {
        // The presenter pauses before the fragment does, the reverse of onResume.
        presenter.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        // Unsubscribing first keeps a late sync event from reaching a presenter that is being torn
        // down. recyclerView is cleared so whenLaidOut and the scroll calls do nothing afterwards.
        unsubscribeBus(this)
        presenter.onDestroyView()
        presenter.detachView()
        recyclerView = null
        super.onDestroyView()
    }

    override fun viewModel(): MyShelfViewModel = viewModel

    override fun presenter(): IMyShelfPresenter = presenter

    override fun activity(): Activity? = activity

    /**
     * This page has no e-ink pagination list.
     */
    override fun getEinkPaginationRecyclerView(): EinkPaginationRecyclerView? = null

    /**
     * A change of mode swaps the layout manager and rebuilds every row, since the row types depend
     * on the mode.
     */
    override fun bindViewModel() {
        viewModel.books().observe(viewLifecycleOwner) { showBooks(it.orEmpty()) }
        viewModel.shelfMode().observe(viewLifecycleOwner) { mode ->
            recyclerView?.layoutManager = when (mode) {
                // Grid uses three columns and large cover uses two; list and any other mode use a
                // single column.
                ViewMode.GRID -> GridLayoutManager(context, 3)
                ViewMode.LARGE_COVER -> GridLayoutManager(context, 2)
                else -> LinearLayoutManager(context)
            }
            showBooks(viewModel.books().value.orEmpty())
        }
        refreshToolbar()
    }

    /** One row a book (a pack, the back button of an opened pack), then the bottom margin row. */
    override fun showBooks(books: List<Book>, animateList: Boolean) {
        // A mode not yet set is treated as grid.
        val mode = viewModel.shelfMode().value ?: ViewMode.GRID
        val rows = ArrayList<IBaseAdapterItemViewModel>()
        // The cases are checked in order. A -6 book gets a back-button row even if it is a pack,
        // and a pack gets a pack row before the book cases are tried.
        books.forEachIndexed { index, book ->
            rows.add(when {
                book.bookId == -6 && mode == ViewMode.LIST -> book.mapToMyShelfBackButtonListItemViewModel(index)
                book.bookId == -6 -> book.mapToMyShelfBackButtonGridItemViewModel(index)
                book is BookPack && mode == ViewMode.LIST -> book.mapToMyShelfBookPackListItemViewModel(index, false)
                book is BookPack && mode == ViewMode.LARGE_COVER -> book.mapToMyShelfBookPackLargeCoverItemViewModel(index, false)
                book is BookPack -> book.mapToMyShelfBookPackGridItemViewModel(index, false)
                mode == ViewMode.LIST -> book.mapToMyShelfBookListItemViewModel(index, true, false)
                mode == ViewMode.LARGE_COVER -> book.mapToMyShelfBookLargeCoverItemViewModel(index, true, false)
                else -> book.mapToMyShelfBookGridItemViewModel(index, true, false)
            })
        }
        // The margin row always comes last, at index books.size. For 4 books the rows are 0 to 3
        // for the books and 4 for the margin.
        val margin = Book(-7)
        rows.add(if (mode == ViewMode.LIST) margin.mapToMyShelfRowMarginListItemViewModel(books.size)
                 else margin.mapToMyShelfRowMarginGridItemViewModel(books.size))
        // There is one row per book at the same index, so book i's checkmark lives in row i. The
        // margin row is never marked.
        val selected = viewModel.selectedBooks()
        books.forEachIndexed { index, book -> (rows[index] as? SelectableBookItemViewModel)?.isChecked()?.set(book in selected) }
        adapter?.updateItems(rows)
        // The empty message shows only when there are no books, since the margin row is always
        // there.
        messageView?.visibility = if (books.isEmpty()) View.VISIBLE else View.GONE
        // The rows are replaced before the presenter restores its scroll position.
        presenter.onRefreshPosition()
        // Only callers that pass true animate the rows.
        if (animateList) recyclerView?.scheduleLayoutAnimation()
    }

    /**
     * Both notifications go through whenLaidOut, so a call made during a layout pass is posted
     * instead.
     */
    override fun notifyShelfChanged() = whenLaidOut { adapter?.notifyDataSetChanged() }

    override fun notifyItemChanged(index: Int) = whenLaidOut { adapter?.notifyItemChanged(index) }

    /** The list takes no change while it computes a layout (e.g. as a download starts): then it is posted. */
    private fun whenLaidOut(change: () -> Unit) {
        val list = recyclerView
        // With no list, or outside a layout pass, the change runs at once.
        if (list != null && list.isComputingLayout) list.post { change() } else change()
    }

    /**
     * Null for an index past the end, or for a row that is not a ShelfItemViewModel, such as the
     * margin row.
     */
    override fun itemViewModelAt(index: Int): ShelfItemViewModel? = adapter?.items?.getOrNull(index) as? ShelfItemViewModel

    /**
     * GridLayoutManager extends LinearLayoutManager, so this works in all three modes; it gives 0
     * when there is no list.
     */
    override fun firstVisiblePosition(): Int =
            (recyclerView?.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0

    override fun scrollToPosition(position: Int) {
        recyclerView?.scrollToPosition(position)
    }

    override fun setAllItemsSelected(selected: Boolean) {
        // Only selectable book rows are marked. The view model's selectedBooks set is not touched
        // here, unlike setBookSelected.
        adapter?.items?.forEach { (it as? SelectableBookItemViewModel)?.isChecked()?.set(selected) }
        adapter?.notifyDataSetChanged()
    }

    override fun refreshToolbar() {
        // Outside manage mode the button reads as the manage button; inside, it reads as the
        // action label.
        manageButton?.setText(if (viewModel.isManageMode().get()) R.string.myshelf_manage_action_label else R.string.myshelf_manage_button_label)
    }

    override fun onPackClosed() {
        // Closing a pack reloads the page so the shelf's own books come back.
        presenter.onPullToRefresh()
    }

    override fun updateDownloadState(queue: List<Player>, isPaused: Boolean) {
        updateDownloadBar(queue)
        // The paused text replaces the downloading text that updateDownloadBar has just set. With
        // 3 queued and paused, the bar reads the paused string with 3.
        if (queue.isNotEmpty() && isPaused) downloadBar?.text = getString(R.string.myshelf_download_paused, queue.size)
    }

    override fun updateDownloadBar(queue: List<Player>) {
        val bar = downloadBar ?: return
        // The bar hides when nothing is queued and also during manage mode.
        bar.visibility = if (queue.isEmpty() || viewModel.isManageMode().get()) View.GONE else View.VISIBLE
        bar.text = getString(R.string.myshelf_downloading, queue.size)
    }

    override fun updateMigrateProgress(progress: Int) {
        // The message view shows the percentage. At 100 or more it is swapped straight back by
        // hideLoading.
        showLoading(getString(R.string.myshelf_migrating_progress, progress))
        if (progress >= 100) hideLoading()
    }

    override fun showAlertMessage(message: String) {
        val context = context ?: return
        AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }

    override fun showToast(message: String) {
        context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
    }

    override fun showLoading(message: String) {
        messageView?.apply {
            text = message
            visibility = View.VISIBLE
        }
    }

    override fun hideLoading() {
        messageView?.apply {
            setText(R.string.myshelf_empty_message)
            // After loading, the empty text shows only if the page has no books.
            visibility = if (viewModel.books().value.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun showNoInternet() = showAlertMessage(getString(R.string.no_internet_message))

    override fun showMigratingMessage() = showAlertMessage(getString(R.string.myshelf_migrating_message))

    override fun showConfirmDialog(title: String, message: String, cancelText: String, confirmText: String, onConfirm: () -> Unit) {
        val context = context ?: return
        AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setNegativeButton(cancelText, null)
                .setPositiveButton(confirmText) { _, _ -> onConfirm() }
                .show()
    }

    /**
     * Builds a plain list dialog: each label comes from the label function, and the tapped index
     * picks the item from the same list. Without a context no dialog shows and onSelected is never
     * called.
     */
    private fun <T> choose(title: String?, items: List<T>, label: (T) -> String, onSelected: (T) -> Unit) {
        val context = context ?: return
        AlertDialog.Builder(context).setTitle(title)
                .setItems(items.map(label).toTypedArray()) { _, which -> onSelected(items[which]) }
                .show()
    }

    /**
     * current and anchor are not used; the dialog always lists grid, list and large cover in that
     * order.
     */
    override fun showShelfViewModeMenu(current: ViewMode, anchor: View?, onSelected: (ViewMode) -> Unit) =
            choose(null, listOf(ViewMode.GRID, ViewMode.LIST, ViewMode.LARGE_COVER), { getString(it.stringId) }, onSelected)

    override fun showSortMenu(current: SortMode, anchor: View?, onSelected: (SortMode) -> Unit) =
            choose(null, SortMode.values().toList(), { getString(it.stringId) }, onSelected)

    /**
     * The entries come from the presenter, not from the caller.
     */
    override fun showMoreMenu(onSelected: (ShelfMenuItem) -> Unit, anchor: View?) =
            choose(null, presenter.createMenuItems(), { getString(it.titleRes) }, onSelected)

    override fun showFilterMenu(anchor: View, types: List<ShelfFilterType>, categories: List<String>, selectedLabel: String,
                                onSelected: (FilterSelection) -> Unit) {
        val context = context ?: return
        // The dialog gets only the filter modes. Category mode maps to the category type, with the
        // picked value as its category. Any other mode maps to the first type with that mode, or
        // ALL if none matches, and passes no category.
        ShelfFilterDialog(context).setFilterData(types.map { it.filterMode }, categories, selectedLabel) { mode, value ->
            val type = if (mode == FilterMode.CATEGORY) ShelfFilterType.CATEGORY
                       else types.firstOrNull { it.filterMode == mode } ?: ShelfFilterType.ALL
            onSelected(FilterSelection(type, value, value.takeIf { type == ShelfFilterType.CATEGORY }))
        }.show()
    }

    /**
     * The collection target decides where the dialog offers to move. Dialog actions with no
     * ManageAction give null, and then onSelected is not called.
     */
    override fun showManageActionDialog(onSelected: (ManageAction) -> Unit) {
        // The manage dialog: move to cloud, move or copy to a collection (picked, or made, in its second step), remove from this
        // collection or from all (back on the shelf, which takes a book out of every collection), remove the download
        ManageBookDialog(presenter.getCollectionTarget().toMoveDestination(), AppServices.collectionManager())
            .show(childFragmentManager, "dialog_manage_book") { action ->
                when (action) {
                    ManageBookDialogAction.MoveToCloud -> ManageAction.MoveToCloud
                    is ManageBookDialogAction.Move -> ManageAction.MoveToCollection(action.collection)
                    is ManageBookDialogAction.Copy -> ManageAction.AddToCollection(action.collection)
                    ManageBookDialogAction.RemoveFromCollection -> ManageAction.RemoveFromCollection
                    ManageBookDialogAction.RemoveFromAllCollection -> ManageAction.MoveToShelf
                    ManageBookDialogAction.DeleteFile -> ManageAction.RemoveDownload
                    else -> null
                }?.let(onSelected)
            }
    }

    /**
     * The chooser offers PDF and EPUB only, labelled with their enum names.
     */
    override fun showFileTypeChooser(onChosen: (ContentFormat) -> Unit) =
            choose(getString(R.string.myshelf_file_type_title), listOf(ContentFormat.PDF, ContentFormat.EPUB), { it.name }, onChosen)

    override fun showItemMenu(position: Int, book: Book) {
        // HEADER is not offered. Each label is the enum name in lower case with spaces for
        // underscores, so A_B reads "a b".
        val actions = BookMenuAction.values().filter { it != BookMenuAction.HEADER }
        choose(book.bookName, actions, { it.name.lowercase().replace('_', ' ') }) { action ->
            presenter.onItemMenuSelected(object : BookMenuItemViewModel {
                override fun position() = position
                override fun action() = action
            })
        }
    }

    override fun showMobileNetworkConfirmation(reason: Any?, multipleBooks: Boolean, onAnswer: (Any) -> Unit) {
        // A reason that is not a number is passed to the dialog as 0.0.
        showMobileDataWarningDialog((reason as? Number)?.toDouble() ?: 0.0, multipleBooks, childFragmentManager) { onAnswer(it) }
    }

    override fun setLoadingVisible(isVisible: Boolean) =
            if (isVisible) showLoading(getString(R.string.myshelf_loading)) else hideLoading()

    override fun showMessageWithCode(message: String, code: Int) {
        // The header shows the message and the code together in one formatted string.
        headerView?.apply {
            text = getString(R.string.myshelf_header_count, message, code)
            visibility = View.VISIBLE
        }
    }

    override fun showTwoLineMessage(title: String, message: String) {
        val context = context ?: return
        AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }

    override fun setBookSelected(book: Book, value: Boolean) {
        // The set is updated before the row; a book not in the page's list still changes the set
        // but marks no row.
        if (value) viewModel.selectedBooks().add(book) else viewModel.selectedBooks().remove(book)
        // the rows stand in the order of the books
        val index = viewModel.books().value?.indexOf(book) ?: -1
        (adapter?.items?.getOrNull(index) as? SelectableBookItemViewModel)?.isChecked()?.set(value)
    }

    override fun refreshList() = showBooks(viewModel.books().value.orEmpty())

    /**
     * fromBookDetail is not used, and the dialog is always for a single book.
     */
    override fun showNetworkConfirmation(sizeMb: Double, fromBookDetail: Boolean, callback: (ConfirmationDownloadWithMobileNetwork) -> Unit) =
            showMobileDataWarningDialog(sizeMb, false, childFragmentManager, callback)

    override fun showFilter(onSelected: (ContentFormat) -> Unit) = showFileTypeChooser(onSelected)

    override fun runAfterAnimation(action: () -> Unit) {
        val animator = recyclerView?.itemAnimator
        // ItemAnimator.isRunning with a listener calls it once the running animations end, or at
        // once if none run. Without an animator the action runs immediately.
        if (animator == null) action() else animator.isRunning { action() }
    }

    override fun showNotEnoughStorage(requiredMb: Double, availableMb: Double) =
            showAlertMessage(getString(R.string.myshelf_not_enough_storage, requiredMb, availableMb))

    override fun showDownloadRequired(book: Book, waitForWifi: Boolean) =
            showAlertMessage(getString(if (waitForWifi) R.string.myshelf_download_wait_wifi else R.string.myshelf_download_required, book.bookName))

    override fun showPromotionExpired(book: Book, onConfirm: () -> Unit) =
            showConfirmDialog(book.bookName, getString(R.string.myshelf_promotion_expired), getString(android.R.string.cancel),
                    getString(android.R.string.ok), onConfirm)

    /**
     * Connecting and registering open the same login screen.
     */
    override fun showT1CConnect() {
        activity?.let { Navigator.navigateToTheOneLogin(it) }
    }

    override fun showT1CRegister() {
        activity?.let { Navigator.navigateToTheOneLogin(it) }
    }

    override fun handleEinkActionRequirementWiFi(onFail: (() -> Unit)?, onReady: () -> Unit) {
        // Off e-ink the action always runs; on e-ink it needs Wi-Fi, otherwise onFail runs if it
        // is given.
        if (!Constants.IS_EINK || NetworkUtil.isWifiConnected) onReady() else onFail?.invoke()
    }

    /**
     * The setting page opens through MainActivity's uri routing, so nothing happens when the page
     * is hosted elsewhere.
     */
    override fun openDownloadSetting() {
        (activity as? MainActivity)?.openUri(settingUri(), null)
    }

    override fun openBookDetail(book: Book) {
        activity?.let { Navigator.navigateToDeepLinkBookDetail(it, book.bookId) }
    }

    override fun shareBook(book: Book) {
        // When no store url can be made for the book, nothing is shared.
        val url = StoreUrls.bookDetailUrl(book.bookId.toString()) ?: return
        ShareHelper.shareBook(this, url, book.bookName, book.bookId.toString())
    }

    override fun rateBook(book: Book) {
        navigateToWriteComment(0, book.bookName, book.bookId)
    }
}
