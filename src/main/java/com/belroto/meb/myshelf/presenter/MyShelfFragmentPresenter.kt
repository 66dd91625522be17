/*
 * Drives the shelf screen: it turns clicks, menus, manage-mode selections, search and bus events
 * into calls on the book, download and collection managers, and pushes results back through the
 * attached view and its view model. State lives between attachView and detachView, where the view,
 * the download listener and the event-bus registration are set up and torn down together. Every
 * visible change ends in refreshShelfDefault, which is held back in pendingRefresh while the
 * screen is not resumed. When it runs, it builds the opened pack's list on the background scope
 * and applies it on the UI scope. The pack maps it saves from the main list are what later pack
 * lists are built from.
 */
package com.belroto.meb.myshelf.presenter

import android.view.View
import androidx.databinding.ObservableBoolean
import com.belroto.meb.manager.downloadmanager.model.DownloadRequest
import com.belroto.meb.util.NetworkUtil
import com.belroto.meb.view.dialog.model.DownloadSetting
import com.belroto.meb.view.dialog.model.DownloadWithMobileNetwork
import com.belroto.meb.view.dialog.model.DownloadWithWifi
import com.belroto.meb.view.eink.ContentType
import com.belroto.meb.view.eink.EinkViewPagerPresenterImpl
import com.belroto.meb.view.eink.IEinkViewPagerPresenter
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import unnamed.AppServices
import unnamed.BackgroundScope
import unnamed.Book
import unnamed.BookFileCache
import unnamed.DisplayMode
import unnamed.BookLocation
import unnamed.BookMenuAction
import unnamed.BookMenuItemViewModel
import unnamed.BookPack
import unnamed.BookThumbnailsClearEvent
import unnamed.BorrowCountdown
import unnamed.CollectionManager
import unnamed.Constants
import unnamed.DownloadButtonViewModel
import unnamed.EventBusUtil
import unnamed.FeatureConfig
import unnamed.ContentFormat
import unnamed.FileUpdateListener
import unnamed.FollowManager
import unnamed.IMyShelfPresenter
import unnamed.IMyShelfView
import unnamed.LocalizationHelper
import unnamed.ManageAction
import unnamed.MoveDestination
import unnamed.MebDownloadManager
import unnamed.MenuItemViewModel
import unnamed.MigrateProcessChangeEvent
import unnamed.MyBookManager
import unnamed.MyShelfDownloadListener
import unnamed.MyShelfViewModel
import unnamed.PackInfo
import unnamed.PackType
import unnamed.PreferredFileType
import unnamed.ProgressBookItemViewModel
import unnamed.ReadingProgressUpdateEvent
import unnamed.SelectableBookItemViewModel
import unnamed.SettingChangedEvent
import unnamed.SettingManager
import unnamed.ShelfExtraMenu
import unnamed.ShelfFilterType
import unnamed.ShelfItemViewModel
import unnamed.ShelfLocation
import unnamed.ShelfMenuItem
import unnamed.ShelfOptionMenu
import unnamed.ViewMode
import unnamed.SortMode
import unnamed.StorageUtil
import unnamed.Subscribe
import unnamed.UiScope
import unnamed.UpdateT1CPointEvent
import unnamed.postBus
import unnamed.UserManager
import unnamed.drawDelayFor
import unnamed.flattenBooks
import unnamed.ifTrue
import unnamed.launchTask
import unnamed.localBookOf
import unnamed.orDefault
import unnamed.otherwise
import unnamed.packTypeOf
import unnamed.singleBookOf
import unnamed.sortShelfBooks
import unnamed.then
import unnamed.toResString

/**
 * Each manager defaults to the shared instance from AppServices, and any of them can be passed in
 * instead. The e-ink pager interface is implemented by delegation to an EinkViewPagerPresenterImpl
 * created for ContentType.SHELF.
 */
class MyShelfFragmentPresenter(
        internal val myBookManager: MyBookManager = AppServices.myBookManager(),
        private val userManager: UserManager = AppServices.userManager(),
        private val followManger: FollowManager = AppServices.followManager(),
        private val mebDownloadManager: MebDownloadManager = AppServices.downloadManager(),
        private val collectionManager: CollectionManager = AppServices.collectionManager(),
        internal val settingManager: SettingManager = AppServices.settingManager()
) : IMyShelfPresenter, IEinkViewPagerPresenter by EinkViewPagerPresenterImpl(ContentType.SHELF) {

    /**
     * Null while detached. Each use goes through a null check, so calls that arrive after
     * detachView do nothing instead of failing.
     */
    internal var view: IMyShelfView? = null
    /**
     * Set by onResume, onPause and onVisibilityChanged. refreshShelfDefault only does work while
     * this is true and otherwise stores the request in pendingRefresh.
     */
    private var resumed = false
    /**
     * Holds the merged flags of refreshes asked for while not resumed. It is cleared as soon as a
     * refresh actually runs.
     */
    private var pendingRefresh: RefreshState? = null
    /**
     * Set by onSelectionReset while a pack is open. It is consumed by handleSelectionBack or
     * onBackPressed, which then refresh the list instead of only reporting that the pack closed.
     */
    private var restoreSelection = false
    /**
     * The pending debounced search refresh. drawWithDelay cancels it before starting a new one.
     */
    private var drawJob: Job? = null

    /**
     * Pack id to BookPack for the series packs (firstPackMap) and the subscription packs
     * (secondPackMap) of the main list. buildBookList reads them to fill an opened pack of type
     * SERIES or COLLECTION.
     */
    private var firstPackMap: Map<Int, BookPack> = LinkedHashMap()
    private var secondPackMap: Map<Int, BookPack> = LinkedHashMap()

    /**
     * Lazy, so one instance is built with this after construction. attachView adds it and
     * detachView removes it, and both must pass the same object for the removal to match.
     */
    val downloadListener: MyShelfDownloadListener by lazy { MyShelfDownloadListener(this) }

    /**
     * Uses Book equality through indexOf. The -1 of a missing book becomes null, as does a missing
     * list.
     */
    fun indexOfBook(book: Book): Int? {
        val books = view?.viewModel()?.books()?.value ?: return null
        return books.indexOf(book).takeIf { it > -1 }
    }

    // Returns -1 when the book is not in the list, null when there is no list
    fun indexOfBookId(bookId: Int): Int? {
        // Callers that need a real position, such as the reading-progress handler, filter out the
        // -1 themselves.
        val books = view?.viewModel()?.books()?.value ?: return null
        return books.indexOfFirst { it.bookId == bookId }
    }

    /**
     * The view is stored first because loadShelfViewMode and the later steps read it through
     * this.view. The view model's ViewMode is set from settings before the first notify, so the
     * shelf is drawn in the saved mode. If the screen is not resumed yet, the refresh here is only
     * queued.
     */
    override fun attachView(view: IMyShelfView) {
        this.view = view
        loadShelfViewMode()
        mebDownloadManager.addListener(downloadListener)
        EventBusUtil.register(this)

        if (Constants.IS_EINK) {
            onSubscribeBus()
            setEinkPaginationView(view)
            val location = view.viewModel().location().value
            // AllBooks and Others both select type id 2, and a collection selects its own id. Any
            // other location leaves the type id unchanged.
            when {
                location == ShelfLocation.AllBooks -> setTypeId(2)
                location == ShelfLocation.Others -> setTypeId(2)
                location is ShelfLocation.Collection -> setTypeId(location.id)
                else -> BookLocation.Shelf
            }
        }

        view.notifyShelfChanged()
        refreshShelfDefault()
        view.updateDownloadState(mebDownloadManager.downloadQueue(), mebDownloadManager.isPaused)
    }

    /**
     * Counts the sample file size for sample books and the full file size otherwise. A null or
     * empty list gives 0. Example: a sample of 2,000,000 bytes plus a full book of 10,000,000
     * bytes gives 12,000,000.
     */
    private fun totalSizeOf(books: List<Book>?): Long {
        var total = 0L
        if (!books.isNullOrEmpty()) {
            for (book in books) {
                total += book.isSample.then(book.usingSampleFileSize).otherwise(book.usingBookFileSize).toLong()
            }
        }
        return total
    }

    private fun transferBookToCloud(book: Book) {
        // A pack is expanded into its member books, so each of them moves from Shelf to Cloud
        // rather than the pack entry itself.
        val books = if (book is BookPack) book.list else listOf(book)
        transferBooks(books, BookLocation.Shelf, BookLocation.Cloud)
    }

    /**
     * origin defaults to the location now shown. With a null origin nothing happens. An error is
     * shown as an alert, and the other callback refreshes the shelf.
     */
    private fun transferBooks(
            books: List<Book>,
            origin: BookLocation? = getCollectionTarget(),
            newType: BookLocation
    ) {
        if (origin != null) {
            myBookManager.moveBooks(
                    books,
                    origin.toMoveDestination(),
                    newType.toMoveDestination(),
                    { error -> view?.showAlertMessage(error) },
                    { refreshShelfDefault() }
            )
        }
    }

    fun cancelDownloads() {
        mebDownloadManager.cancelAll()
    }

    fun onAddToWishListClicked(book: Book) {
        // The wish-list update runs on the background scope and the toast on the UI scope.
        // result.enabled picks the message, and a failure appends ": " and result.text when the
        // text is not null.
        BackgroundScope.launchTask {
            val result = followManger.updateBookWishList(book.bookId, true, book.bookName, book.priceBaht)
            UiScope.launchTask {
                val message = result.enabled.then("${book.bookName} is added to wish list")
                        .otherwise("fail to add ${book.bookName} to wish list${result.text?.let { ": $it" } ?: ""}")
                view?.showToast(message)
            }
        }
    }

    /**
     * The display mode becomes ALTER only when the book's alternative file type maps to the chosen
     * format, and MAIN otherwise, including when alterFileType is null. Example: if the
     * alternative is EPUB, picking EPUB gives ALTER and picking PDF gives MAIN.
     */
    private fun applyFileTypeAlter(book: Book, fileType: ContentFormat) {
        val alterFileType = book.alterFileType
        updateAlterStatus(
                book,
                ((if (alterFileType != null) ContentFormat.findByValue(alterFileType) else null) == fileType)
                        .then(DisplayMode.ALTER)
                        .otherwise(DisplayMode.MAIN)
        )
    }

    override fun onViewModelBound(viewModel: MyShelfViewModel) {
        view?.bindViewModel()
    }

    fun handleSelectionBack() {
        // After a selection reset inside a pack, going back closes the pack through resetPack and
        // refreshes. The list itself is reloaded only when not on e-ink. Otherwise it just closes
        // the pack and tells the view.
        if (restoreSelection) {
            restoreSelection = false
            refreshShelfDefault(refreshList = !Constants.IS_EINK, resetPack = true)
        } else {
            closePack()
            view?.onPackClosed()
        }
    }

    /**
     * Falls back to LIST when the view model has no mode yet. The chosen mode is persisted through
     * saveShelfMode.
     */
    fun showShelfModeMenu(anchor: View?) {
        val view = view ?: return
        val current = view.viewModel().shelfMode().value ?: ViewMode.LIST
        view.showShelfViewModeMenu(current, anchor) { shelfViewMode -> saveShelfMode(shelfViewMode) }
    }

    override fun onMenuItemSelected(menuItem: ShelfMenuItem, view: View?): Boolean {
        // Only ShelfOptionMenu items are handled here. Anything else, such as ShelfExtraMenu.More,
        // returns false.
        val item = menuItem as? ShelfOptionMenu ?: return false
        return when (item) {
            ShelfOptionMenu.Sort -> {
                showSortMenu(view)
                true
            }
            ShelfOptionMenu.ViewMode -> {
                showShelfModeMenu(view)
                true
            }
        }
    }

    override fun createMenuItems(): List<ShelfMenuItem> {
        // The More entry is added only when SHOW_MORE_MENU is set. ViewMode and Sort are present
        // either way.
        return if (Constants.SHOW_MORE_MENU) {
            listOf(ShelfOptionMenu.ViewMode, ShelfOptionMenu.Sort, ShelfExtraMenu.More)
        } else {
            listOf(ShelfOptionMenu.ViewMode, ShelfOptionMenu.Sort)
        }
    }

    /**
     * Texts depend on the client code and on whether the current language index is 0. The NIP
     * client in language 0 names the archive or the shelf according to isArchive. Branches that
     * set no cancel text keep the initial value. Confirming runs transferBookToCloud, so the book
     * is moved from Shelf to Cloud.
     */
    fun confirmDeleteBook(book: Book) {
        var cancelText = "\u0e22\u0e01\u0e40\u0e25\u0e34\u0e01"
        val message: String
        val confirmText: String
        val title: String

        if ("NIP" == Constants.CLIENT_CODE) {
            if (LocalizationHelper.currentLanguage() == 0) {
                val source = if (view?.viewModel()?.isArchive() == true) "archive" else "shelf"
                message = "\u0e01\u0e32\u0e23\u0e25\u0e1a\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e08\u0e32\u0e01 " + source +
                        " \u0e08\u0e30\u0e17\u0e33\u0e43\u0e2b\u0e49\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e2b\u0e32\u0e22\u0e44\u0e1b\u0e16\u0e32\u0e27\u0e23 \u0e41\u0e25\u0e30\u0e04\u0e38\u0e13\u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e19\u0e33\u0e01\u0e25\u0e31\u0e1a\u0e21\u0e32\u0e2d\u0e48\u0e32\u0e19\u0e44\u0e14\u0e49\u0e2d\u0e35\u0e01 \u0e41\u0e19\u0e48\u0e43\u0e08\u0e27\u0e48\u0e32\u0e04\u0e38\u0e13\u0e15\u0e49\u0e2d\u0e07\u0e01\u0e32\u0e23\u0e25\u0e1a\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e40\u0e25\u0e48\u0e21\u0e19\u0e35\u0e49"
                confirmText = "\u0e43\u0e0a\u0e48"
                title = "\u0e04\u0e33\u0e40\u0e15\u0e37\u0e2d\u0e19"
            } else {
                confirmText = "Yes"
                cancelText = "No"
                message = "Are you sure that you want to permanently delete selected book(s)? This action CANNOT be undone."
                title = "WARNING"
            }
        } else if (LocalizationHelper.currentLanguage() == 0) {
            confirmText = "\u0e25\u0e1a"
            message = "\u0e04\u0e38\u0e13\u0e15\u0e49\u0e2d\u0e07\u0e01\u0e32\u0e23\u0e17\u0e35\u0e48\u0e08\u0e30\u0e25\u0e1a\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e40\u0e25\u0e48\u0e21\u0e19\u0e35\u0e49\u0e2b\u0e23\u0e37\u0e2d\u0e44\u0e21\u0e48"
            title = "\u0e22\u0e37\u0e19\u0e22\u0e31\u0e19\u0e01\u0e32\u0e23\u0e25\u0e1a\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d"
        } else {
            confirmText = "Delete"
            cancelText = "Cancel"
            message = "Are you sure that you want to permanently delete selected book?"
            title = "Permanently delete book confirmation"
        }

        view?.showConfirmDialog(title, message, cancelText, confirmText) { transferBookToCloud(book) }
    }

    /**
     * Re-sends the current download queue together with the given paused flag.
     */
    fun setSelectionEnabled(isPaused: Boolean) {
        view?.updateDownloadState(mebDownloadManager.downloadQueue(), isPaused)
    }

    fun refreshBookItem(bookId: Int) {
        // Returns quietly when there is no view or list. When the book is found, its row and the
        // download bar are redrawn.
        val index = indexOfBookId(bookId) ?: return
        val view = view ?: return
        view.notifyItemChanged(index)
        view.updateDownloadBar(mebDownloadManager.downloadQueue())
    }

    private fun onManageActionSelected(action: ManageAction) {
        // Packs in the selection are flattened into their books. With no view or selection it
        // returns before exitManageMode.
        val books = view?.viewModel()?.selectedBooks()?.toList()?.let { flattenBooks(it) } ?: return
        when {
            // exitManageMode runs right after this dispatch, even while the move-to-cloud dialog
            // is still open. That is fine because the dialog callback uses the books list captured
            // here, not the selection that gets cleared.
            action == ManageAction.MoveToCloud -> showMoveToCloudDialog {
                transferBooks(books, BookLocation.Shelf, BookLocation.Cloud)
            }
            // MoveToCollection moves from the location now shown, while AddToCollection uses
            // AllBooks as its origin. When the action carries no collection, nothing happens.
            action is ManageAction.MoveToCollection -> action.collection?.let {
                transferBooks(books, newType = BookLocation.Collection(it.id))
            }
            action is ManageAction.AddToCollection -> action.collection?.let {
                transferBooks(books, BookLocation.AllBooks, BookLocation.Collection(it.id))
            }
            action == ManageAction.MoveToArchive -> transferBooks(books, newType = BookLocation.Archive)
            action == ManageAction.MoveToShelf -> transferBooks(books, newType = BookLocation.Shelf)
            action == ManageAction.RemoveDownload -> deleteBookFiles(books)
            // Removing from a collection moves the books from the current target to CloudSync,
            // with the same alert and refresh callbacks as transferBooks.
            action == ManageAction.RemoveFromCollection -> myBookManager.moveBooks(books, getCollectionTarget().toMoveDestination(),
                    MoveDestination.CloudSync, { error -> view?.showAlertMessage(error) }, { refreshShelfDefault() })
        }
        exitManageMode()
    }

    fun moveBookToCloud(book: Book) {
        showMoveToCloudDialog { transferBookToCloud(book) }
    }

    fun showSortMenu(anchor: View?) {
        val view = view ?: return
        val currentSortMode = settingManager.sortBy
        // The presenter does not update the shelf directly here. The new sort is saved, and the
        // list is refreshed when onReceivedSettingChangedEvent receives SortModeChanged.
        view.showSortMenu(currentSortMode, anchor) { selectedSortMode ->
            settingManager.setSortBy(selectedSortMode)
        }
    }

    private fun downloadBookDefault(book: Book) {
        // Uses the sample size for samples, as totalSizeOf does.
        val fileSize = book.isSample.then(book.usingSampleFileSize).otherwise(book.usingBookFileSize)
        val availableSpace = StorageUtil.availableSpace()
        // A reading below 1 byte skips the space check and lets the download proceed. Otherwise
        // the file must fit in the free space.
        if (availableSpace < 1L || fileSize <= availableSpace) {
            // The network check only runs on a mobile connection. A non-null failure carries the
            // size in MB that is shown in the confirmation.
            val failure = NetworkUtil.isMobileConnected.then(myBookManager.checkDownloadNetwork(listOf(book)).failure)
            if (failure != null) {
                // Mobile starts the download with wifiOnly false, Wi-Fi queues it with wifiOnly
                // true, and the setting choice opens the download settings. Any other answer does
                // nothing.
                view?.showMobileNetworkConfirmation(failure.sizeMb, false) { confirmation ->
                    if (confirmation == DownloadWithMobileNetwork) {
                        startDownload(book, wifiOnly = false)
                    } else if (confirmation == DownloadWithWifi) {
                        startDownload(book, wifiOnly = true)
                    } else if (confirmation == DownloadSetting) {
                        view?.openDownloadSetting()
                    }
                }
            } else {
                startDownload(book, wifiOnly = false)
            }
        } else {
            // Sizes are shown in MB
            view?.showNotEnoughStorage(fileSize.toDouble() / 1048576.0, availableSpace.toDouble() / 1048576.0)
        }
    }

    private fun openBook(book: Book, useAlter: Boolean = false) {
        // While the file updater is busy with this book, a loading message is shown and a listener
        // reopens the book with the same useAlter once the update finishes.
        if (AppServices.fileUpdater().isUpdating(book.bookId)) {
            view?.showLoading("\u0e01\u0e33\u0e25\u0e31\u0e07\u0e1b\u0e23\u0e31\u0e1a\u0e1b\u0e23\u0e38\u0e07\u0e44\u0e1f\u0e25\u0e4c")
            AppServices.fileUpdater().addListener(book.bookId, object : FileUpdateListener {
                override fun onUpdated() {
                    openBook(book, useAlter)
                    view?.hideLoading()
                }
            })
        } else {
            // The three callbacks are, in order, a re-download with the same useAlter, the default
            // download with its space and network checks, and a download-required prompt. The
            // prompt's flag is true only on Wi-Fi when the network check fails.
            myBookManager.openBook(
                    book,
                    useAlter,
                    { redownloadBook(book, useAlter) },
                    { downloadBookDefault(book) },
                    { _ ->
                        view?.showDownloadRequired(
                                book,
                                NetworkUtil.isWifiConnected && myBookManager.checkDownloadNetwork(listOf(book)).isFailure
                        )
                    }
            )
        }
    }

    fun loadShelfViewMode() {
        view?.viewModel()?.shelfMode()?.value = ViewMode.fromTypeData(settingManager.getValidViewMode())
    }

    /**
     * Undoes attachView. The view is cleared first, so background callbacks still in flight find
     * it null and skip their UI work.
     */
    override fun detachView() {
        view = null
        mebDownloadManager.removeListener(downloadListener)
        EventBusUtil.unregister(this)
        if (Constants.IS_EINK) {
            onUnsubscribeBus()
            setEinkPaginationView(null)
        }
    }

    override fun clearSearchText() {
        view?.viewModel()?.searchText()?.value = ""
    }

    /**
     * A countdown is built only for a borrowed book whose date has not expired and while an
     * activity is available. trim with it <= ' ' strips spaces and control characters before the
     * expiry check.
     */
    override fun getItemAt(position: Int): BorrowCountdown? {
        val book = getBookAt(position) ?: return null
        val borrowExpiredDate = book.borrowExpiredDate ?: return null
        if (myBookManager.isExpired(borrowExpiredDate.trim { it <= ' ' })) return null
        val activity = view?.activity() ?: return null
        return BorrowCountdown(book, activity, mebDownloadManager)
    }

    override fun onPullToRefresh() {
        refreshShelfDefault(cbAfterRefresh = { scrollToPendingPosition() })
    }

    /**
     * Book data is deleted and the display mode set before the download restarts with overwrite.
     * The stored copy from findBook is used, and its existing task is cancelled first. Without a
     * stored copy, only the deletion and the mode change happen. The row is then redrawn.
     */
    private fun redownloadBook(book: Book, useAlter: Boolean = false) {
        deleteBookData(book)
        updateAlterStatus(book, useAlter.then(DisplayMode.ALTER).otherwise(DisplayMode.MAIN))
        val storedBook = myBookManager.findBook(book.bookId)
        if (storedBook != null) {
            cancelDownload(storedBook)
            startDownload(storedBook, overwrite = true)
        }
        indexOfBook(book)?.let { view?.notifyItemChanged(it) }
    }

    override fun getManageModeState(): ObservableBoolean? {
        return view?.viewModel()?.isManageMode()
    }

    override fun showManageActions() {
        view?.showManageActionDialog(::onManageActionSelected)
    }

    /**
     * Pagination is hidden on e-ink while managing, and exitManageMode shows it again. The manage
     * flag is set before the view check, so it changes even when the view is gone.
     */
    override fun enterManageMode() {
        getManageModeState()?.set(true)
        if (Constants.IS_EINK) {
            view?.viewModel()?.showPagination()?.set(false)
        }
        val view = view ?: return
        view.notifyShelfChanged()
        view.refreshToolbar()
        view.updateDownloadBar(mebDownloadManager.downloadQueue())
    }

    /**
     * Saves and updates only when the mode really changes, so re-selecting the current mode does
     * not write settings.
     */
    private fun saveShelfMode(mode: ViewMode) {
        val shelfMode = view?.viewModel()?.shelfMode()
        if (shelfMode != null && shelfMode.value != mode) {
            settingManager.setShowAsList(mode.data)
            shelfMode.value = mode
        }
    }

    override fun onItemClick(viewModel: ShelfItemViewModel) {
        // While a migration is running, clicks only show the migrating message.
        if (myBookManager.isMigrating()) {
            view?.showMigratingMessage()
            return
        }
        val book = getBookAt(viewModel.position()) ?: return
        if ((getManageModeState()?.get()).orDefault()) {
            val bookId = book.bookId
            // bookId -6 is the backButtonItem sentinel. Items with id -7 or -6 can never be
            // selected.
            if (bookId == -7 || bookId == -6) return
            val isSelected = toggleSelection(book)
            view?.viewModel()?.let { shelfViewModel ->
                shelfViewModel.hasSelection().set(shelfViewModel.selectedBooks().size > 0)
                val books = shelfViewModel.books().value
                // isAllSelected compares counts. Example: 10 books listed with 10 selected gives
                // true, while 9 selected gives false. hasSelection is true whenever at least one
                // book is selected.
                shelfViewModel.isAllSelected().set(books != null && books.size == shelfViewModel.selectedBooks().size)
            }
            (viewModel as? SelectableBookItemViewModel)?.isChecked()?.set(isSelected)
        } else if (book is BookPack) {
            openPackAndRefresh(book)
        } else {
            // Outside manage mode, the pack's back entry acts like the back action, and an expired
            // borrowed book is stopped with its message before opening.
            if (book == backButtonItem) {
                handleSelectionBack()
                return
            }
            if (handleExpiredBook(book)) return
            openBook(book)
        }
    }

    // Asks for the file type of books that have an alternative file before running afterResolve
    private fun resolveFileTypes(books: List<Book>, afterResolve: () -> Unit) {
        // Picks books that have an alternative file but no recorded choice yet. Without such
        // books, afterResolve runs at once.
        val pending = books.filter { it.isAlterAvailable && !it.isUsingAlterHasDecision }
        if (pending.isEmpty()) {
            afterResolve()
            return
        }
        val applyChoice: (ContentFormat) -> Unit = { fileType ->
            for (book in pending) {
                applyFileTypeAlter(book, fileType)
            }
            afterResolve()
        }
        // ASK shows the chooser, and PDF or EPUB apply that format directly. For any other
        // preference value, afterResolve is not called.
        when (PreferredFileType.from(settingManager.getPreferredReadingFormat())) {
            PreferredFileType.ASK -> view?.showFileTypeChooser(applyChoice)
            PreferredFileType.PDF -> applyChoice(ContentFormat.PDF)
            PreferredFileType.EPUB -> applyChoice(ContentFormat.EPUB)
            else -> {}
        }
    }

    /**
     * Removes the stored data for the book id and drops the book from BookFileCache.
     */
    fun deleteBookData(book: Book) {
        myBookManager.deleteBookData(book.bookId)
        BookFileCache.getInstance().clear(listOf(book))
    }

    override fun onItemLongClick(viewModel: ShelfItemViewModel): Boolean {
        showItemMenu(viewModel)
        return true
    }

    fun applyPendingRefresh() {
        // If the screen is still not resumed, refreshShelfDefault stores the same request again.
        val request = pendingRefresh ?: return
        refreshShelfDefault(request.refreshList, request.resetPack)
    }

    private fun scrollToPendingPosition() {
        val view = view ?: return
        // Only positions above 0 are used, so 0 and the -1 reset marker are ignored. After
        // scrolling, the value is set to -1 so each saved position is used once.
        val position = view.viewModel().pendingScrollPosition().value?.takeIf { it > 0 }
        if (position != null) {
            view.scrollToPosition(position)
            view.viewModel().pendingScrollPosition().value = -1
        }
    }

    /**
     * Returns true when the book is blocked. The message is picked in this order: a "promotion"
     * expire type (which offers the book detail), then membership apps, then app types containing
     * "library", then the default text. A book without a borrow date is never blocked here.
     */
    private fun handleExpiredBook(book: Book): Boolean {
        if (book.borrowExpiredDate != null) {
            val borrowExpiredDate = book.borrowExpiredDate
            if (myBookManager.isExpired(borrowExpiredDate.trim { it <= ' ' })) {
                if ("promotion" == book.expireType) {
                    view?.showPromotionExpired(book) { view?.openBookDetail(book) }
                } else if (Constants.IS_MEMBERSHIP) {
                    view?.showAlertMessage("\u0e02\u0e2d\u0e2d\u0e20\u0e31\u0e22 \u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e2d\u0e48\u0e32\u0e19\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e44\u0e14\u0e49 \u0e40\u0e19\u0e37\u0e48\u0e2d\u0e07\u0e08\u0e32\u0e01\u0e2d\u0e32\u0e22\u0e38\u0e2a\u0e21\u0e32\u0e0a\u0e34\u0e01\u0e44\u0e14\u0e49\u0e2a\u0e34\u0e49\u0e19\u0e2a\u0e38\u0e14\u0e25\u0e07\u0e41\u0e25\u0e49\u0e27 \u0e01\u0e23\u0e38\u0e13\u0e32\u0e15\u0e48\u0e2d\u0e2d\u0e32\u0e22\u0e38\u0e2a\u0e21\u0e32\u0e0a\u0e34\u0e01\u0e40\u0e1e\u0e37\u0e48\u0e2d\u0e40\u0e1b\u0e34\u0e14\u0e2d\u0e48\u0e32\u0e19")
                } else if (Constants.APP_TYPE.contains("library")) {
                    view?.showAlertMessage("\u0e02\u0e2d\u0e2d\u0e20\u0e31\u0e22 \u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e2d\u0e48\u0e32\u0e19\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e44\u0e14\u0e49 \u0e40\u0e19\u0e37\u0e48\u0e2d\u0e07\u0e08\u0e32\u0e01\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e2b\u0e21\u0e14\u0e2d\u0e32\u0e22\u0e38\u0e41\u0e25\u0e49\u0e27")
                } else {
                    view?.showAlertMessage("\u0e02\u0e2d\u0e2d\u0e20\u0e31\u0e22 \u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e2d\u0e48\u0e32\u0e19\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e44\u0e14\u0e49 \u0e40\u0e19\u0e37\u0e48\u0e2d\u0e07\u0e08\u0e32\u0e01\u0e23\u0e30\u0e22\u0e30\u0e42\u0e1b\u0e23\u0e42\u0e21\u0e0a\u0e31\u0e19\u0e44\u0e14\u0e49\u0e2a\u0e34\u0e49\u0e19\u0e2a\u0e38\u0e14\u0e25\u0e07\u0e41\u0e25\u0e49\u0e27 \u0e01\u0e23\u0e38\u0e13\u0e32\u0e0b\u0e37\u0e49\u0e2d\u0e40\u0e25\u0e48\u0e21\u0e40\u0e15\u0e47\u0e21\u0e40\u0e1e\u0e37\u0e48\u0e2d\u0e40\u0e1b\u0e34\u0e14\u0e2d\u0e48\u0e32\u0e19")
                }
                return true
            }
            return false
        }
        return false
    }

    /**
     * Select-all adds every listed book, and deselect clears the set. Both flags are set straight
     * from the argument, and the view checks or unchecks all rows.
     */
    fun setAllSelected(selectAll: Boolean) {
        val view = view ?: return
        if (selectAll) {
            view.viewModel().books().value?.let { view.viewModel().selectedBooks().addAll(it) }
        } else {
            view.viewModel().selectedBooks().clear()
        }
        view.viewModel().hasSelection().set(selectAll)
        view.viewModel().isAllSelected().set(selectAll)
        view.setAllItemsSelected(selectAll)
    }

    override fun onCancelManageMode() {
        exitManageMode()
    }

    /**
     * Returns whether a pack was actually open, which onBackPressed uses to decide if back was
     * consumed.
     */
    private fun closePack(): Boolean {
        val view = view
        if (view != null && view.viewModel().openedPack().value != null) {
            view.viewModel().openedPack().value = null
            return true
        }
        return false
    }

    /**
     * Does nothing when the mode already matches. When switching away from a mode other than NONE,
     * the file on disk belongs to the old variant, so it is deleted first. Example: MAIN to ALTER
     * deletes the file and then sets ALTER, while NONE to MAIN only sets MAIN.
     */
    fun updateAlterStatus(book: Book, target: DisplayMode) {
        val current = DisplayMode.fromValue(book.isUsingAlter)
        if (current != target) {
            if (current != DisplayMode.NONE) {
                myBookManager.deleteBookFile(book)
            }
            myBookManager.setFileVariant(book.bookId, target)
        }
    }

    override fun onItemMenuSelected(itemViewModel: MenuItemViewModel<BookMenuAction>) {
        val menuItem = itemViewModel as? BookMenuItemViewModel ?: return
        // On e-ink, the view decides between showing no-internet and retrying, and the retry calls
        // this method again with the same item.
        if (menuItem.action().requireInternet && !NetworkUtil.isNetworkAvailable) {
            if (Constants.IS_EINK) {
                view?.handleEinkActionRequirementWiFi(
                        { view?.showNoInternet() },
                        { onItemMenuSelected(itemViewModel) }
                )
            } else {
                view?.showNoInternet()
            }
            return
        }
        val book = getBookAt(menuItem.position()) ?: return
        // Actions that need a single book do nothing when singleBookOf gives null. Moving,
        // deleting and the wish list take the entry as it is, and transferBookToCloud expands a
        // pack.
        val singleBook = singleBookOf(book)
        when (menuItem.action()) {
            BookMenuAction.BOOK_DETAIL -> if (singleBook != null) view?.openBookDetail(singleBook)
            BookMenuAction.MOVE_TO_CLOUD -> moveBookToCloud(book)
            BookMenuAction.ADD_TO_WISH_LIST -> onAddToWishListClicked(book)
            BookMenuAction.DELETE -> confirmDeleteBook(book)
            BookMenuAction.DELETE_LOCAL_FILE -> deleteBookFile(book)
            BookMenuAction.RE_DOWNLOAD -> if (singleBook != null) redownloadBook(singleBook)
            BookMenuAction.RE_DOWNLOAD_ALTER -> if (singleBook != null) redownloadBook(singleBook, true)
            BookMenuAction.SHARE -> if (singleBook != null) view?.shareBook(singleBook)
            BookMenuAction.REVIEW -> if (singleBook != null) view?.rateBook(singleBook)
            else -> {}
        }
    }

    private fun exitManageMode() {
        // Restores e-ink pagination and clears the selection before redrawing the shelf, toolbar
        // and download bar.
        getManageModeState()?.set(false)
        if (Constants.IS_EINK) {
            view?.viewModel()?.showPagination()?.set(true)
        }
        setAllSelected(false)
        val view = view ?: return
        view.notifyShelfChanged()
        view.refreshToolbar()
        view.updateDownloadBar(mebDownloadManager.downloadQueue())
    }

    fun openBookPack(pack: BookPack) {
        val view = view ?: return
        val books = view.viewModel().books().value
        // Saves where the pack sits in the list so the position can be restored later. If there is
        // no list, the first visible position is used. A missing pack gives -1, which
        // scrollToPendingPosition ignores.
        view.viewModel().pendingScrollPosition().value = books?.indexOf(pack) ?: view.firstVisiblePosition()
        // Only marks the pack as open. Its book list is built by the next refreshShelfDefault,
        // which openPackAndRefresh triggers.
        view.viewModel().openedPack().value = PackInfo(packTypeOf(pack.packType), pack.packId, pack.bookName)
    }

    override fun onCancelDownloadClick(viewModel: DownloadButtonViewModel) {
        // Cancel taps are ignored while in manage mode.
        if ((getManageModeState()?.get()).orDefault()) return
        myBookManager.findBook(viewModel.bookId())?.let { cancelDownload(it) }
    }

    fun showMoveToCloudDialog(onConfirm: () -> Unit) {
        val cancelText: String
        val title: String
        val confirmText: String
        val message: String
        // Language index 0 gets its own texts, and every other language gets the English texts.
        if (LocalizationHelper.currentLanguage() == 0) {
            cancelText = "\u0e22\u0e01\u0e40\u0e25\u0e34\u0e01"
            title = "\u0e22\u0e49\u0e32\u0e22\u0e44\u0e1b\u0e17\u0e35\u0e48\u0e04\u0e25\u0e32\u0e27\u0e14\u0e4c"
            confirmText = "\u0e22\u0e49\u0e32\u0e22\u0e44\u0e1b\u0e17\u0e35\u0e48\u0e04\u0e25\u0e32\u0e27\u0e14\u0e4c"
            message = "\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e17\u0e35\u0e48\u0e40\u0e25\u0e37\u0e2d\u0e01\u0e08\u0e30\u0e42\u0e14\u0e19\u0e25\u0e1a\u0e2d\u0e2d\u0e01\u0e08\u0e32\u0e01\u0e40\u0e04\u0e23\u0e37\u0e48\u0e2d\u0e07 \u0e42\u0e14\u0e22\u0e40\u0e25\u0e48\u0e21\u0e17\u0e35\u0e48\u0e44\u0e21\u0e48\u0e43\u0e0a\u0e48\u0e15\u0e31\u0e27\u0e2d\u0e22\u0e48\u0e32\u0e07\u0e08\u0e30\u0e16\u0e39\u0e01\u0e40\u0e01\u0e47\u0e1a\u0e44\u0e27\u0e49\u0e1a\u0e19\u0e04\u0e25\u0e32\u0e27\u0e14\u0e4c \u0e04\u0e38\u0e13\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e19\u0e33\u0e01\u0e25\u0e31\u0e1a\u0e21\u0e32\u0e2d\u0e48\u0e32\u0e19\u0e44\u0e14\u0e49\u0e40\u0e2a\u0e21\u0e2d\u0e08\u0e32\u0e01\u0e40\u0e21\u0e19\u0e39 \u0e21\u0e32\u0e22\u0e04\u0e25\u0e32\u0e27\u0e14\u0e4c"
        } else {
            cancelText = "Cancel"
            message = "Move to Cloud will delete selected book(s) in this device. You can restore purchased via My Cloud anytime."
            title = "Move to Cloud"
            confirmText = "Move to Cloud"
        }
        view?.showConfirmDialog(title, message, cancelText, confirmText, onConfirm)
    }

    fun showItemMenu(viewModel: ShelfItemViewModel) {
        // Long-press and menu taps are blocked during migration, like item clicks.
        if (myBookManager.isMigrating()) {
            view?.showMigratingMessage()
            return
        }
        val book = view?.viewModel()?.books()?.value?.get(viewModel.position())
        if (book != null) {
            view?.showItemMenu(viewModel.position(), book)
        }
    }

    override fun selectAll() {
        setAllSelected(true)
    }

    fun deleteBookFile(book: Book) {
        // The download is cancelled before the file is deleted, so no task is left running for the
        // removed file. The row is redrawn only when deleteBookFile reports success.
        val storedBook = localBookOf(book)
        cancelDownload(storedBook)
        if (myBookManager.deleteBookFile(storedBook)) {
            indexOfBook(book)?.let { view?.notifyItemChanged(it) }
        }
    }

    fun openPackAndRefresh(pack: BookPack) {
        openBookPack(pack)
        refreshShelfDefault(refreshList = true)
    }

    override fun onClickMore(view: View?) {
        // The parameter view is the anchor, so this.view names the shelf view. The chosen entry
        // goes back to onMenuItemSelected through the view's presenter.
        this.view?.showMoreMenu({ menu ->
            this.view?.presenter()?.onMenuItemSelected(menu, view)
        }, view)
    }

    fun startDownload(book: Book, overwrite: Boolean = false, wifiOnly: Boolean = false) {
        // When offline, the client-specific alert is shown and every queued download is cancelled,
        // not just this book's.
        if (!NetworkUtil.isNetworkAvailable) {
            if ("NIP" == Constants.CLIENT_CODE) {
                view?.showAlertMessage("Internet connection appears to be offline \n\u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e40\u0e0a\u0e37\u0e48\u0e2d\u0e21\u0e15\u0e48\u0e2d\u0e2d\u0e34\u0e19\u0e40\u0e17\u0e2d\u0e23\u0e4c\u0e40\u0e19\u0e47\u0e15\u0e44\u0e14\u0e49")
            } else {
                view?.showAlertMessage("No internet connection. Cannot download this book")
            }
            cancelDownloads()
            return
        }
        val task = mebDownloadManager.findTask(book.bookId)
        // A task that already exists with the same wifiOnly setting is left alone. One with a
        // different setting is started again with the new setting.
        if (task != null && task.isWifiOnly == wifiOnly) return
        mebDownloadManager.startDownload(book, overwrite, wifiOnly = wifiOnly)
    }

    fun deleteBookFiles(books: List<Book>) {
        for (book in books) {
            deleteBookFile(book)
        }
    }

    /**
     * Unlike startDownload, wifiOnly defaults to true here. The whole batch is queued in one
     * enqueue call.
     */
    fun startDownloads(books: List<Book>, overwrite: Boolean = false, wifiOnly: Boolean = true) {
        if (!NetworkUtil.isNetworkAvailable) {
            if ("NIP" == Constants.CLIENT_CODE) {
                view?.showAlertMessage("Internet connection appears to be offline \n\u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e40\u0e0a\u0e37\u0e48\u0e2d\u0e21\u0e15\u0e48\u0e2d\u0e2d\u0e34\u0e19\u0e40\u0e17\u0e2d\u0e23\u0e4c\u0e40\u0e19\u0e47\u0e15\u0e44\u0e14\u0e49")
            } else {
                view?.showAlertMessage("No internet connection. Cannot download this book")
            }
            cancelDownloads()
            return
        }
        // Skips books that already have a task with the same network setting
        val requests = ArrayList<DownloadRequest>()
        for (book in books) {
            val request = DownloadRequest(book.bookId, overwrite, wifiOnly)
            // A book with an existing task using a different wifiOnly setting gets a new request.
            val task = mebDownloadManager.findTask(book.bookId)?.takeIf { it.isWifiOnly == wifiOnly }
            if (task == null) {
                requests.add(request)
            }
        }
        (!requests.isEmpty()).ifTrue { mebDownloadManager.enqueue(requests) }
    }

    override fun onDownloadClick(viewModel: DownloadButtonViewModel) {
        // The e-ink wrapper has no fallback here. The action checks manage mode, the network,
        // expiry and file types, in that order, before the default download.
        view?.handleEinkActionRequirementWiFi(null) {
            if ((getManageModeState()?.get()).orDefault()) return@handleEinkActionRequirementWiFi
            if (!NetworkUtil.isNetworkAvailable) {
                view?.showNoInternet()
                return@handleEinkActionRequirementWiFi
            }
            val book = myBookManager.findBook(viewModel.bookId())
            if (book != null) {
                if (handleExpiredBook(book)) return@handleEinkActionRequirementWiFi
                resolveFileTypes(listOf(book)) { downloadBookDefault(book) }
            }
        }
    }

    private fun downloadBooksWithConfirmation(books: List<Book>) {
        // Same mobile-network check as downloadBookDefault, but for the whole set, and each start
        // is followed by a shelf refresh.
        val failure = NetworkUtil.isMobileConnected.then(myBookManager.checkDownloadNetwork(books).failure)
        if (failure != null) {
            view?.showMobileNetworkConfirmation(failure.sizeMb, true) { confirmation ->
                if (confirmation == DownloadWithMobileNetwork) {
                    startDownloads(books, wifiOnly = false)
                    refreshShelfDefault()
                } else if (confirmation == DownloadWithWifi) {
                    startDownloads(books, wifiOnly = true)
                    refreshShelfDefault()
                } else if (confirmation == DownloadSetting) {
                    view?.openDownloadSetting()
                }
            }
        } else {
            // Without a mobile failure, the downloads are Wi-Fi-only only when on Wi-Fi and the
            // network check fails. Example: on mobile data with no failure, wifiOnly is false.
            startDownloads(
                    books,
                    wifiOnly = NetworkUtil.isWifiConnected && myBookManager.checkDownloadNetwork(books).isFailure
            )
            refreshShelfDefault()
        }
    }

    @Subscribe
    fun onBookThumbnailsClear(event: BookThumbnailsClearEvent) {
        refreshShelfDefault()
    }

    override fun onClickShowTheOnePoint() {
        // Linked users toggle the point display, and turning it on starts a fetch whose result
        // arrives as UpdateT1CPointEvent. Unlinked users get the connect or register screen,
        // depending on isTheOneMember.
        val user = userManager.getUser() ?: return
        if (user.isTheOneLinked) {
            val isShowing = view?.viewModel()?.showT1CPoint()?.get() == true
            view?.viewModel()?.showT1CPoint()?.set(!isShowing)
            if (!isShowing) {
                view?.viewModel()?.isT1CPointLoading()?.set(true)
                BackgroundScope.launchTask {
                    postBus(UpdateT1CPointEvent(userManager.fetchCustomerInfo(true).success))
                }
            }
        } else if (user.isTheOneMember) {
            view?.showT1CConnect()
        } else {
            view?.showT1CRegister()
        }
    }

    @Subscribe
    fun onMigrateProcessChangeEvent(event: MigrateProcessChangeEvent) {
        view?.updateMigrateProgress(event.progress)
    }

    override fun onPause() {
        resumed = false
    }

    @Subscribe
    fun onReceivedReadingProgressUpdateEvent(event: ReadingProgressUpdateEvent) {
        // Drops the -1 that indexOfBookId returns for books not in the list.
        val index = indexOfBookId(event.bookId)?.takeIf { it >= 0 } ?: return
        val itemViewModel = view?.itemViewModelAt(index)
        (itemViewModel as? ProgressBookItemViewModel)?.readingProgress()?.set(event.progress)
    }

    @Subscribe
    fun onReceivedSettingChangedEvent(event: SettingChangedEvent) {
        val view = view ?: return
        val type = event.type
        // A view-mode change only switches the layout. Sort changes always reload the list, and
        // pack-setting changes reload it only while a pack is open.
        if (type == SettingChangedEvent.Type.ViewModeChanged) {
            view.viewModel().shelfMode().value = ViewMode.fromTypeData(settingManager.getValidViewMode())
        } else if (type == SettingChangedEvent.Type.SortModeChanged) {
            refreshShelfDefault(refreshList = true)
        } else if (type == SettingChangedEvent.Type.PackSettingChanged && view.viewModel().openedPack().value != null) {
            refreshShelfDefault(refreshList = true)
        }
    }

    override fun onResume() {
        resumed = true
        // Downloads resume before the deferred refresh runs.
        mebDownloadManager.resumeDownloads()
        applyPendingRefresh()
    }

    @Subscribe
    fun onUpdateT1CPointEvent(event: UpdateT1CPointEvent) {
        // A null point leaves the loading flag on.
        val point = event.point ?: return
        view?.viewModel()?.isT1CPointLoading()?.set(false)
        view?.viewModel()?.t1cPoint()?.set(point)
    }

    override fun onItemMenuClick(viewModel: ShelfItemViewModel) {
        showItemMenu(viewModel)
    }

    override fun onBackPressed(): Boolean {
        // Back first leaves manage mode, then closes an open pack. It returns false when neither
        // applied, so the caller handles back itself.
        if ((getManageModeState()?.get()).orDefault()) {
            onCancelManageMode()
            return true
        }
        val closed = closePack()
        if (closed) {
            if (restoreSelection) {
                restoreSelection = false
                refreshShelfDefault(refreshList = true)
            } else {
                view?.onPackClosed()
            }
        }
        return closed
    }

    fun refreshShelfDefault(
            refreshList: Boolean = false,
            resetPack: Boolean = false,
            cbAfterRefresh: () -> Unit = {}
    ) {
        val viewModel = view?.viewModel() ?: return
        // Flags are merged by OR, so deferred requests never lose a reset. Example: a list refresh
        // followed by a pack reset while paused leaves RefreshState(true, true).
        if (!resumed) {
            // Keeps the request until the shelf is visible again
            pendingRefresh = RefreshState(
                    refreshList || pendingRefresh?.refreshList.orDefault(),
                    resetPack || pendingRefresh?.resetPack.orDefault()
            )
            return
        }
        // Cleared before running, so a request that arrives later while paused starts a fresh
        // merge.
        pendingRefresh = null
        if (resetPack) {
            closePack()
        }
        // Builds the shelf content off the main thread
        BackgroundScope.launchTask {
            val sortMode = settingManager.sortBy
            val openedPack = viewModel.openedPack().value
            val packBooks = openedPack?.let { buildBookList(it, sortMode) }
            val collections = loadCollectionMap()
            UiScope.launchTask {
                viewModel.updateBooks(packBooks, collections, refreshList)
                // the packs the main list gathered, for opening one of them
                if (openedPack == null) {
                    // Skipped while a pack is open, so buildBookList keeps reading the maps that
                    // contained that pack.
                    firstPackMap = viewModel.seriesPacks()
                    secondPackMap = viewModel.subscriptionPacks()
                }
                cbAfterRefresh()
            }
        }
    }

    fun cancelDownload(book: Book) {
        mebDownloadManager.cancel(book.bookId)
    }

    override fun deselectAll() {
        setAllSelected(false)
    }

    override fun onRefreshPosition() {
        scrollToPendingPosition()
    }

    /**
     * Returns the new state: true when added, false when removed or when there is no view.
     */
    fun toggleSelection(book: Book): Boolean {
        val view = view ?: return false
        return if (view.viewModel().selectedBooks().contains(book)) {
            view.viewModel().selectedBooks().remove(book)
            false
        } else {
            view.viewModel().selectedBooks().add(book)
            true
        }
    }

    override fun onSelectionReset() {
        // Inside a pack, the saved scroll position is dropped and restoreSelection is set, so
        // leaving the pack later reloads the list.
        val openedPack = view?.viewModel()?.openedPack()?.value
        if (openedPack != null) {
            view?.viewModel()?.pendingScrollPosition()?.value = -1
            restoreSelection = true
        }
        refreshShelfDefault(refreshList = true)
    }

    override fun getReadProgress(book: Book): Double {
        return myBookManager.readingProgress(book)
    }

    // Delays the refresh while the search text is still being typed
    fun drawWithDelay() {
        // The delay comes from drawDelayFor with the total book count. Cancelling the previous job
        // means only the last change in a burst of typing triggers a refresh.
        val delayMillis = drawDelayFor(myBookManager.allBooks().size)
        drawJob?.cancel()
        drawJob = BackgroundScope.launchTask {
            delay(delayMillis)
            drawJob = null
            // The refresh runs on the UI scope and also resets any open pack.
            if (!isActive) return@launchTask
            UiScope.launchTask {
                refreshShelfDefault(refreshList = true, resetPack = true)
            }
        }
        drawJob?.start()
    }

    /**
     * AllBooks and Others both map to AllBooks. A collection with id above 0 is its own target,
     * otherwise Shelf. Example: Collection(5) gives Collection(5), while Collection(0) gives
     * Shelf.
     */
    override fun getCollectionTarget(): BookLocation {
        val location = view?.viewModel()?.location()?.value
        return when {
            location == ShelfLocation.AllBooks -> BookLocation.AllBooks
            location == ShelfLocation.Others -> BookLocation.AllBooks
            location is ShelfLocation.Collection ->
                if (location.id > 0) BookLocation.Collection(location.id) else BookLocation.Shelf
            else -> BookLocation.Shelf
        }
    }

    /**
     * Visibility stands in for resume here, so becoming visible runs any deferred refresh.
     */
    override fun onVisibilityChanged(isVisible: Boolean) {
        resumed = isVisible
        applyPendingRefresh()
    }

    fun getBookAt(position: Int): Book? {
        // getOrNull gives null for a position outside the list, and also when there is no view or
        // list.
        return view?.viewModel()?.books()?.value?.getOrNull(position)
    }

    /**
     * The clear button and the hint switch on whether there is text. The list refresh is debounced
     * through drawWithDelay.
     */
    override fun onSearchChanged() {
        val viewModel = view?.viewModel() ?: return
        val searchText = viewModel.searchText().value
        val hasText = !searchText.isNullOrEmpty()
        viewModel.showClearSearch().set(hasText)
        viewModel.showSearchHint().set(!hasText)
        drawWithDelay()
    }

    private fun buildBookList(pack: PackInfo, sortMode: SortMode): List<Book>? {
        // The pack type picks the map. A missing or empty pack gives null, so the refresh falls
        // back to the main list.
        val books = when (pack.type) {
            PackType.SERIES -> firstPackMap[pack.packId]?.books
            PackType.COLLECTION -> secondPackMap[pack.packId]?.books
        }
        if (books.isNullOrEmpty()) return null
        // Sorted by the current mode, then backButtonItem is put at index 0. Example: a pack of 3
        // books yields 4 rows, with the back entry first.
        val result = books.sortShelfBooks(sortMode = sortMode, packType = pack.type).toMutableList()
        result.add(0, backButtonItem)
        return result
    }

    override fun onClickFilter(view: View) {
        val shelfView = this.view ?: return
        // Categories are taken from all books, without duplicates and in sorted order. The label
        // defaults to the ALL label when no filter is set.
        val categories = myBookManager.allBooks().map { it.categoryName }.distinct().sorted()
        val selectedLabel = shelfView.viewModel().filter().value?.label
                ?: ShelfFilterType.ALL.labelResId.toResString()
        shelfView.showFilterMenu(view, filterTypes, categories, selectedLabel) { newFilter ->
            shelfView.viewModel().filter().value = if (newFilter.type == ShelfFilterType.ALL) null else newFilter
            refreshShelfDefault(refreshList = true, resetPack = true)
        }
    }

    /**
     * Collections are keyed by id. With duplicate ids, associateBy keeps the last one.
     */
    private fun loadCollectionMap() =
            collectionManager.loadCollectionDataFromDB().toList().associateBy { it.id }

    override fun onDownloadSelected() {
        view?.handleEinkActionRequirementWiFi(null) {
            val view = view ?: return@handleEinkActionRequirementWiFi
            // Packs are flattened before sizing. Example: 300 MB selected with 200 MB free shows
            // the MB message and stays in manage mode.
            val books = flattenBooks(view.viewModel().selectedBooks().toList())
            val totalSize = totalSizeOf(books)
            val availableSpace = StorageUtil.availableSpace()
            if (availableSpace >= 1L && totalSize > availableSpace) {
                // Sizes are shown in MB
                view.showNotEnoughStorage(totalSize.toDouble() / 1048576.0, availableSpace.toDouble() / 1048576.0)
                return@handleEinkActionRequirementWiFi
            }
            // Manage mode ends before the file-type questions. The captured books list keeps the
            // selection that was just cleared.
            exitManageMode()
            resolveFileTypes(books) { downloadBooksWithConfirmation(books) }
        }
    }

    override fun onDestroyView() {}

    /** The file type choice and the default download, for the shelf's download action handler. */
    internal fun callApplyFileTypeAlter(book: Book, fileType: ContentFormat) = applyFileTypeAlter(book, fileType)

    /**
     * These internal wrappers expose the private download and re-download paths to code outside
     * the class.
     */
    internal fun downloadOrRestoreBookDefault(book: Book) = downloadBookDefault(book)

    internal fun callDownloadOrRestoreBook(book: Book, useAlter: Boolean) = redownloadBook(book, useAlter)

    /** After the shelf's animation: the book's row shows the main or the alternate file as chosen. */
    internal fun callRefreshBookState(book: Book, useAlter: Boolean) {
        // Maps useAlter the same way redownloadBook does, then redraws the book's row if it is
        // listed.
        updateAlterStatus(book, useAlter.then(DisplayMode.ALTER).otherwise(DisplayMode.MAIN))
        indexOfBook(book)?.let { view?.notifyItemChanged(it) }
    }

    /**
     * The deferred refresh flags that applyPendingRefresh replays.
     */
    class RefreshState(val refreshList: Boolean, val resetPack: Boolean)

    companion object {
        /**
         * A sentinel entry with id -6 and placeholder strings. buildBookList puts it at the top of
         * a pack list, and onItemClick matches it to act as back.
         */
        val backButtonItem: Book = Book(-6).apply {
            setBookName("backButton")
            setAuthor("backButton")
            setPublisherName("backButton")
            setBuyDate("backButton")
            setPriceBaht(0.0)
            setPriceCover(0.0)
            setRating(0.0)
        }

        /**
         * Built once when the companion is initialised. listOfNotNull drops the audio-book entry
         * when the feature is off, and the member entry outside membership apps or for the NIP
         * client.
         */
        private val filterTypes: List<ShelfFilterType> = listOfNotNull(
                ShelfFilterType.ALL,
                ShelfFilterType.BOOK,
                ShelfFilterType.MAGAZINE,
                if (FeatureConfig.instance.isAudioBookEnabled()) ShelfFilterType.AUDIO_BOOK else null,
                ShelfFilterType.SAMPLE,
                ShelfFilterType.NON_SAMPLE,
                ShelfFilterType.UNREAD,
                ShelfFilterType.UNFINISHED_READ,
                if (Constants.IS_MEMBERSHIP && Constants.CLIENT_CODE != "NIP") ShelfFilterType.MEMBER else null
        )
    }
}
