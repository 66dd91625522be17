/*
 * Keeps a download list screen in step with the download manager. refreshItems builds the rows in
 * a fixed order: pending books (finished downloads whose downloader is gone), then running and
 * queued downloads, then finished ones. Manager callbacks trigger that rebuild unless a drag is in
 * progress. Progress and state callbacks from each downloader go to the row view models that were
 * recorded in onItemBound. attachView must run first, because refreshes do nothing while no view
 * is set. During a drag, moveItem swaps rows locally, onItemMoved commits the new order to the
 * manager, and further swaps are then blocked for half a second.
 */
package com.belroto.meb.myshelf.downloadlist

import androidx.databinding.Observable
import com.belroto.meb.R
import com.belroto.meb.view.eink.ContentType
import com.belroto.meb.view.eink.EinkViewPagerPresenterImpl
import com.belroto.meb.view.eink.IEinkViewPagerPresenter
import com.belroto.meb.view.recyclerviewfragment.viewmodel.BaseRecyclerViewFragmentViewModel
import unnamed.AppConfig
import unnamed.AppScope
import unnamed.string
import unnamed.BaseDownloader
import unnamed.Book2
import unnamed.BookStore
import unnamed.ClearLoadedListEvent
import unnamed.CoverImage
import unnamed.DownloadItemViewModel
import unnamed.DownloadListAction
import unnamed.DownloadManagerEvent
import unnamed.DownloadManagerListener
import unnamed.DownloadProgressListener
import unnamed.DownloadStateListener
import unnamed.GlobalState
import unnamed.MebDownloadManager
import unnamed.OnBusEvent
import unnamed.Player
import unnamed.RecyclerViewModel
import unnamed.ServiceLocator
import unnamed.SubscriptionActionItem
import unnamed.TaskState
import unnamed.IDownloadListView
import unnamed.createDownloadItemViewModel
import unnamed.delayMillis
import unnamed.getString
import unnamed.ifTrue
import unnamed.launchSafe
import unnamed.orDefault
import unnamed.subscribeBus
import unnamed.unsubscribeBus
import unnamed.valueOr

/**
 * E-ink pagination behaviour is delegated to an EinkViewPagerPresenterImpl created for the
 * download list content type.
 */
class DownloadListPresenter(
    private val myBookManager: BookStore = ServiceLocator.getMyBookManager(),
    private val downloadManager: MebDownloadManager = ServiceLocator.getDownloadManager()
) : IDownloadListPresenter,
    DownloadManagerListener,
    DownloadProgressListener, DownloadStateListener,
    IEinkViewPagerPresenter by EinkViewPagerPresenterImpl(ContentType.DOWNLOAD_LIST) {
    /**
     * Null before attachView and after detachView; refreshItems returns immediately while it is
     * null.
     */
    private var view: IDownloadListView? = null
    /**
     * Set by onDragStarted and cleared by onItemMoved; while true, manager callbacks skip
     * refreshing and moveItem accepts swaps.
     */
    private var isDragging = false
    private var currentItemsList = emptyList<Book2>()
    /**
     * Books whose downloader finished and no longer exists in the manager, shown at the top of the
     * list. They are dropped when they reappear among running or queued downloads, when a
     * downloader for the same book id is added, or on ClearLoadedListEvent.
     */
    private val pendingBooks = mutableSetOf<Book2>()

    /**
     * Bound rows keyed by book id. Downloader callbacks look rows up by getCurrentIndex(), so that
     * value must equal the book id for an update to reach a row.
     */
    private val itemViewModels = mutableMapOf<Int, DownloadItemViewModel>()

    override fun attachViewModel(viewModel: RecyclerViewModel) {
        // A null item list counts as empty (valueOr(true)), so nothing is paused or refreshed
        // until the list has rows.
        if (viewModel.items.value?.isEmpty().valueOr(true)) {
            return
        }

        viewModel.isLoading.set(true)
        downloadManager.pauseAllDownload()
        refreshItems()
    }

    override fun detachViewModel(viewModel: RecyclerViewModel) {
        // The resume work is the second callback passed to the view's Wi-Fi requirement check; the
        // first callback does nothing. The resume work clears loading, resumes and re-checks the
        // connection, then rebuilds the rows.
        view?.handleEinkActionRequirementWiFi({}) {
            viewModel.isLoading.set(false)
            downloadManager.apply {
                resumeAllDownload()
                checkInternetAndResume()
            }
            refreshItems()
        }
    }

    override fun getMenuOptions(itemViewModel: DownloadItemViewModel?): List<SubscriptionActionItem> {
        // Cancel is always offered; Download now needs a row waiting for Wi-Fi, and Retry needs a
        // failed row. A null item therefore yields only Cancel.
        return listOfNotNull(
            SubscriptionActionItem.DownloadNowAction.takeIf { itemViewModel?.wifiWaiting?.get() == true },
            SubscriptionActionItem.RetryAction.takeIf { itemViewModel?.failed?.get() == true },
            SubscriptionActionItem.CancelAction
        )
    }

    override fun checkConnection() {
        downloadManager.checkInternetAndResume()
    }

    override fun onTapToRetryClicked(viewModel: BaseRecyclerViewFragmentViewModel) {
        refreshIfNotDragging()
    }

    override fun onDragStarted(item: DownloadItemViewModel?) {
        isDragging = true
    }

    private fun onCreateItemViewModel(book: Book2): DownloadItemViewModel {
        val downloader = downloadManager.getDownloader(book.bookId)

        // A pending book with no downloader is shown with status 100. Every other row passes null
        // and takes its state from its downloader.
        val status = if (downloader == null && pendingBooks.contains(book)) {
            100
        } else {
            null
        }

        return createDownloadItemViewModel(
            book = book,
            downloader = downloader,
            status = status,
            isLoading = downloader?.isLoading().orDefault(),
            downloadByWifi = downloadManager.isWifiConnected,
            noInternet = downloadManager.isNoInternet
        )
    }

    /**
     * Adapter positions include the pending rows at the top, so they are shifted by the pending
     * count before the manager is told. For example, with 2 pending and 5 active books, a drop
     * from 4 to 9 moves the book at index 2 to min(7, 4) = 4. The finished rows after the active
     * ones are never a manager target.
     */
    override fun onItemMoved(fromIndex: Int, toIndex: Int) {
        val pendingCount = pendingBooks.size
        val currentListBook = collectDisplayBooks().toList()

        // Dragging a pending row changes nothing in the manager; the drag still ends and the list
        // is refreshed.
        if (fromIndex >= pendingCount) {
            // Get original position (subtract pending books count)
            val originalFromIndex = clampIndex(fromIndex - pendingCount, max = currentListBook.size - 1)
            val originalToIndex = clampIndex(toIndex - pendingCount, max = currentListBook.size - 1)

            // Bounds check to ensure index is valid
            if (originalFromIndex >= 0 && originalFromIndex < currentListBook.size) {
                val book = currentListBook[originalFromIndex]
                downloadManager.moveDownload(book.bookId, originalToIndex)
            }
        }

        // The flag is cleared before refreshIfNotDragging so that the refresh withheld during the
        // drag actually runs.
        isDragging = false
        delaySwapItem()
        refreshIfNotDragging()
    }

    /**
     * The lower bound is tested first, so when max is below min a small index still returns min,
     * and a larger one returns max.
     */
    private fun clampIndex(index: Int, min: Int = 0, max: Int): Int {
        if (index < min) {
            return min
        }
        if (index > max) {
            return max
        }
        return index
    }

    /**
     * These manager callbacks all rebuild the list, but they are ignored while a drag is in
     * progress.
     */
    override fun onDownloaderFailed(manager: MebDownloadManager, downloader: Player, errorCode: Int, error_msg: String) {
        refreshIfNotDragging()
    }

    override fun onDownloaderUpdated(manager: MebDownloadManager, downloader: Player) {
        refreshIfNotDragging()
    }

    override fun onDownloadersRemoved(manager: MebDownloadManager, downloaders: List<Player>) {
        refreshIfNotDragging()
    }

    override fun deleteItem(itemViewModel: DownloadItemViewModel) {
        val book = itemViewModel.book
        // The list is rebuilt right away rather than waiting for a manager callback.
        downloadManager.cancelDownload(book.bookId)
        refreshItems()
    }

    /**
     * Books of running downloads that are not queued, followed by the queued ones.
     */
    private fun collectDisplayBooks(): List<Book2> {
        // A player that is both downloading and queued is listed once, in its queued position.
        // Players whose book cannot be resolved through getCurrentIndex() are dropped.
        val queuedPlayers = downloadManager.downloadQueueSnapshot.toList()
        val displayPlayers = downloadManager.downloadingSnapshot.toList()
            .filterNot { it in queuedPlayers }

        return buildList {
            addAll(displayPlayers.mapNotNull { myBookManager.getBook(it.getCurrentIndex()) })
            addAll(queuedPlayers.mapNotNull { myBookManager.getBook(it.getCurrentIndex()) })
        }
    }

    override fun refreshList() = refreshItems()

    private fun refreshItems() {
        val localView = view ?: return
        val displayBooks = collectDisplayBooks()
        // Only finished entries that are BaseDownloader instances contribute a book.
        val finishedBooks = downloadManager.finishedSnapshot.mapNotNull { (it as? BaseDownloader)?.book }

        // Removal uses Book2 equality, so a pending book that is active again is not listed twice.
        displayBooks.forEach { pendingBooks.remove(it) }

        // onItemMoved relies on this order, with pending rows first, when it converts adapter
        // positions.
        val combinedBooks = buildList {
            addAll(pendingBooks)
            addAll(displayBooks)
            addAll(finishedBooks)
        }

        currentItemsList = combinedBooks

        // New row view models are created on every rebuild; itemViewModels only learns about them
        // when they are bound.
        val itemViewModels = combinedBooks.map { book ->
            onCreateItemViewModel(book)
        }
        localView.getPresenter().items.value = itemViewModels
        // The empty view and the progress count use rows not yet downloaded. For example, 3 rows
        // with 1 downloaded gives 2, so the empty view is hidden.
        val pendingItems = itemViewModels.filter { !it.isDownloaded.get() }
        val listSize = pendingItems.size
        localView.getPresenter().showEmptyView.set(listSize == 0)
        localView.showProgress(listSize, hasFinished = finishedBooks.isNotEmpty())
    }

    @OnBusEvent
    fun onReceivedDownloadManagerEvent(event: DownloadManagerEvent) {
        when (event) {
            is DownloadManagerEvent.ConnectionChanged -> {
                val localView = view ?: return
                val recyclerViewModel = localView.getPresenter() ?: return
                // The list-wide flag is updated before deciding whether rows need rebuilding.
                recyclerViewModel.noInternet.set(event.isNoInternet)
                val isWifiOnline = downloadManager.isWifiConnected
                GlobalState.logDebug("DownloadListPresenter onReceivedDownloadManagerEvent isWifiConnected $isWifiOnline")

                val items = recyclerViewModel.items.value
                if (items != null) {
                    // Refresh only when some item shows an outdated connection state
                    val needRefresh = items.any {
                        it.downloadByWifi.get() != isWifiOnline || it.noInternet.get() != event.isNoInternet
                    }
                    needRefresh.ifTrue {
                        refreshItems()
                    }
                }
            }
        }
    }

    /**
     * Swaps only the two rows while a drag is active; the manager's order changes later, in
     * onItemMoved.
     */
    override fun moveItem(fromPosition: Int, toPosition: Int, items: List<DownloadItemViewModel>): Boolean {
        if (!isDragging) {
            return false
        }

            val mutableListItems = items.toMutableList()
            if (fromPosition < 0 || fromPosition >= mutableListItems.size || toPosition < 0 || toPosition >= mutableListItems.size) {
                return false
            }

            val itemVms = mutableListItems.map { it.book }
            val fromVm = mutableListItems[fromPosition]
            val toVm = mutableListItems[toPosition]

            // Checks the book being dragged against the book currently at the destination
            // position.
            if (!canMoveItem(fromVm.book, toPosition, itemVms)) {
                return false
            }

            // The four steps swap the two rows. For [A,B,C] from 0 to 2: [B,C], then [C,B,C], then
            // [C,B], then [C,B,A]. Equal positions leave the list unchanged.
            mutableListItems.removeAt(fromPosition)
            mutableListItems.add(fromPosition, toVm)
            mutableListItems.removeAt(toPosition)
            mutableListItems.add(toPosition, fromVm)

            view?.getPresenter()?.items?.value = mutableListItems
            return true
    }

    /**
     * Only a download that is starting, running or paused may move, and only onto another unfinished download.
     */
    private fun canMoveItem(book: Book2, targetIndex: Int, currentItems: List<Book2>): Boolean {
        // hasMore doubles as the swap lock set by delaySwapItem.
        if (view?.getPresenter()?.hasMore == false) {
            return false // swapping is blocked for a short while after a drop
        }
        // The dragged book must have a downloader in the manager, or it cannot move.
        val downloader = downloadManager.getDownloader(book.bookId) ?: return false
        val targetBooks = currentItems.toList()
        if (targetIndex < 0 || targetIndex >= targetBooks.size) {
            return false
        }

        // the destination must not be a pending book
        val targetBook = targetBooks[targetIndex]
        if (pendingBooks.any { it.bookId == targetBook.bookId }) {
            return false
        }

        // the destination must not be in the finished list
        val finished = downloadManager.finishedSnapshot.toList()
        // Finished entries are matched by getCurrentIndex() against the destination's book id.
        if (finished.any { it.getCurrentIndex() == targetBook.bookId }) {
            return false
        }

        // the destination needs a downloader that has not completed, failed or been canceled
        val targetDownloader = downloadManager.getDownloader(targetBook.bookId) ?: return false
        val targetIsFinished = when (targetDownloader.getState()) {
            TaskState.COMPLETED, TaskState.FAILED, TaskState.CANCELED -> true
            else -> false
        }
        if (targetIsFinished) {
            return false
        }

        // Allow moving if downloader is starting, running or paused
        val isMovable = when (downloader.getState()) {
            TaskState.STARTING, TaskState.RUNNING, TaskState.PAUSED -> true
            else -> false
        }
        if (!isMovable) {
            return false
        }

        return true
    }

    /**
     * Blocks swapping for a short while after a drop.
     */
    private fun delaySwapItem() {
        // If the view is detached during the 500 ms wait, the unlock is skipped, because view is
        // null by then.
        view?.getPresenter()?.hasMore = false
        AppScope.launchSafe {
            delayMillis(500)
            view?.getPresenter()?.hasMore = true
        }

    }

    override fun attachView(view: IDownloadListView) {
        // The view is stored first, because registerCallbacks and refreshItems both read it.
        this.view = view
        subscribeBus(this)
        if (AppConfig.isEinkDevice) {
            onSubscribeBus()
            setEinkPaginationView(view)
        }
        // Registers before the first refresh, so the rows and the loading flag start from the
        // manager's current state.
        registerCallbacks()
        view.showConnecting()
        refreshItems()
        downloadManager.checkInternetAndResume()
    }

    override fun detachView() {
        unsubscribeBus(this)
        if (AppConfig.isEinkDevice) {
            onUnsubscribeBus()
            setEinkPaginationView(null)
        }
        unregisterCallbacks()
        // Clearing the rows stops downloader callbacks from reaching view models of the detached
        // list.
        itemViewModels.clear()
        // Cleared last, so unregisterCallbacks can still remove the property callback from the
        // view's list model.
        view = null
    }

    override fun cancelDownload(itemViewModel: DownloadItemViewModel) {
        val book = itemViewModel.book
        // The book is requeued rather than cancelled. It resumes only if its current downloader
        // reports isPlaying; with no downloader, resume is false, and loading is always false.
        val loading = downloadManager.getDownloader(book.bookId)?.isPlaying().valueOr(false)
        downloadManager.internalQueueDownload(book, resume = loading, loading = false)
    }

    override fun retryDownload(itemViewModel: DownloadItemViewModel) {
        val book = itemViewModel.book
        // Read before cancelDownload, which may remove the downloader; with no downloader, loading
        // defaults to true.
        val loading = downloadManager.getDownloader(book.bookId)?.isLoading().valueOr(true)
        downloadManager.cancelDownload(book.bookId)
        downloadManager.internalQueueDownload(book, resume = false, loading = loading)
    }

    /**
     * Each callback forwards to the row bound for the downloader's book, and does nothing if that
     * row was never bound.
     */
    override fun onStarted(downloader: Player) {
        itemViewModels[downloader.getCurrentIndex()]?.onStarted(downloader)
    }

    override fun onPaused(downloader: Player) {
        itemViewModels[downloader.getCurrentIndex()]?.onPaused(downloader)
    }

    override fun onProgressChanged(downloader: Player, progress: Double) {
        itemViewModels[downloader.getCurrentIndex()]?.onProgressChanged(downloader, progress)
    }

    override fun onStatusChanged(downloader: Player, status: Int) {
        // The integer status is routed through the row's onProgressChanged.
        itemViewModels[downloader.getCurrentIndex()]?.onProgressChanged(downloader, status)
    }

    override fun onPositionChanged(downloader: Player, position: Int) {
        itemViewModels[downloader.getCurrentIndex()]?.onPositionChanged(downloader, position)
    }

    /**
     * Cancel, fail and complete are terminal, so the presenter also stops listening to that
     * downloader.
     */
    override fun onCanceled(downloader: Player) {
        itemViewModels[downloader.getCurrentIndex()]?.onCanceled(downloader)
        removeListeners(downloader)
    }

    override fun onFailed(downloader: Player, errorCode: Int, error_msg: String) {
        itemViewModels[downloader.getCurrentIndex()]?.onErrorOccurred(downloader, errorCode, error_msg)
        removeListeners(downloader)
    }

    override fun onCompleted(downloader: Player) {
        itemViewModels[downloader.getCurrentIndex()]?.onCompleted(downloader)
        removeListeners(downloader)
    }

    override fun onResumed(downloader: Player) {
        itemViewModels[downloader.getCurrentIndex()]?.onResumed(downloader)
    }

    private fun registerCallbacks() {
        downloadManager.addListener(this)
        view?.let { view ->
            view.getPresenter()?.let {
                // The loading flag mirrors the manager's paused state. Any later change fires
                // propertyCallback, which shows the connecting state.
                it.isLoading.set(downloadManager.isPaused)
                it.isLoading.addOnPropertyChangedCallback(propertyCallback)
                val isNoInternet = downloadManager.isNoInternet
                val downloadByWifi = downloadManager.isWifiConnected
                it.noInternet.set(downloadManager.isNoInternet)
                // Rows already on screen receive the current connection flags without being
                // rebuilt.
                it.items.value?.forEach { item ->
                    item.downloadByWifi.set(downloadByWifi)
                    item.noInternet.set(isNoInternet)
                }
            }
        }
    }

    private fun unregisterCallbacks() {
        val localDownloadManager = downloadManager
        localDownloadManager.removeListener(this)
        // detach this presenter from every known downloader
        localDownloadManager.downloadingSnapshot.forEach {
            removeListeners(it)
        }
        localDownloadManager.downloadQueueSnapshot.forEach {
            removeListeners(it)
        }
        localDownloadManager.finishedSnapshot.forEach {
            removeListeners(it)
        }
        view?.getPresenter()?.isLoading?.removeOnPropertyChangedCallback(propertyCallback)
    }

    /**
     * Declared as a property, so the same instance is added in registerCallbacks and removed in
     * unregisterCallbacks.
     */
    private val propertyCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            onWifiObservableChanged(sender)
        }
    }

    private fun onWifiObservableChanged(observable: Observable?) {
        val localView = view
        if (localView != null) {
            // Reacts only when the sender is this list model's loading flag, compared by identity.
            if (observable === localView.getPresenter().isLoading) {
                localView.showConnecting()
            }
        }
    }

    @OnBusEvent
    fun clearLoadedList(event: ClearLoadedListEvent) {
        // Pending books disappear from the list on the next rebuild.
        pendingBooks.clear()
        refreshItems()
    }

    /**
     * Used before addListeners in onItemBound, so rebinding a row never registers this presenter
     * twice.
     */
    private fun removeListeners(downloader: Player) {
        downloader.removeProgressListener(this)
        downloader.removeStateListener(this)
    }

    private fun addListeners(downloader: Player) {
        downloader.addProgressListener(this)
        downloader.addStateListener(this)
    }

    override fun onMenuItemSelected(menuItem: CoverImage): Boolean {
        // Returns true only for the two list actions handled here.
        return when (menuItem) {
            is DownloadListAction.CancelAllAction -> {
                showStopAllConfirm()
                true
            }
            is DownloadListAction.RetryAllAction -> {
                restartSelectedDownloads()
                true
            }
            else -> false
        }
    }

    private fun showStopAllConfirm() {
        val view = this.view ?: return
        view.showDialog(
            title = string(R.string.dialog_confirm_stop_all_download_title),
            message = string(R.string.dialog_confirm_stop_all_download_message),
            positiveButtonLabel = string(R.string.dialog_confirm_stop_all_download_confirm_label),
            cancelButtonLabel = string(R.string.dialog_confirm_stop_all_download_cancel_label),
            onPositiveCallback = {
                downloadManager.stopAllDownloads()
                this.view?.hideLoading()
            }
        )
    }

    private fun restartSelectedDownloads() {
        // Only bound rows are considered. Each failed one is cancelled and requeued, like
        // retryDownload, with loading defaulting to true when no downloader exists.
        itemViewModels.map { entry -> entry.value.book.takeIf { entry.value.isFailed.get() } }.forEach {
            if (it != null) {
                val downloader = downloadManager.getDownloader(it.bookId)
                val isPlaying = downloader?.isLoading().valueOr(true)
                downloadManager.apply {
                    cancelDownload(it.bookId)
                    internalQueueDownload(it, resume = false, loading = isPlaying)
                }
            }
        }
    }

    /**
     * Tracks the bound item and re-registers the listeners of its downloader without stacking them.
     */
    override fun onItemBound(itemViewModel: DownloadItemViewModel?) {
        if (itemViewModel != null) {
            // A rebound book replaces its earlier entry, so callbacks target the newest row.
            itemViewModels[itemViewModel.book.bookId] = itemViewModel
            val player = itemViewModel.downloader
            if (player != null) {
                removeListeners(player)
                addListeners(player)
            }
            itemViewModel.updateState()
        }
    }

    override fun onItemInserted(manager: MebDownloadManager, downloader: Player) {
        refreshIfNotDragging()
    }

    override fun onDownloaderFinished(manager: MebDownloadManager, downloader: Player) {
        // When the manager has dropped the downloader, the book is kept as pending so it stays
        // visible with status 100.
        if (downloader is BaseDownloader) {
            val book = downloader.book
            val existingDownloader = downloadManager.getDownloader(book.bookId)
            if (existingDownloader == null) {
                pendingBooks.add(book)
            }
        }
        refreshIfNotDragging()
    }

    override fun onDownloadersAdded(manager: MebDownloadManager, downloaders: List<Player>) {
        downloaders.forEach {
            if (it is BaseDownloader) {
                val book = it.book
                // Matching is by book id, so a new downloader for a pending book takes over its
                // row.
                pendingBooks.removeAll { it.bookId == book.bookId }
            }
        }
        refreshIfNotDragging()
    }

    private fun refreshIfNotDragging() {
        if (isDragging) {
            return // Don't refresh while dragging
        }
        refreshItems()
    }

    override fun onPauseStateChanged(isLoading: Boolean) {
        // Setting the flag also fires propertyCallback, which shows the connecting state.
        view?.getPresenter()?.isLoading?.set(isLoading)
    }

}
