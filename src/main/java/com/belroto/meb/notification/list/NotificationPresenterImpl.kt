/*
 * Connects a notification list screen to a notification interactor and a list view model. User
 * actions and tab-click bus events start interactor calls on CoroutineLauncher coroutines, and
 * most of those calls pass the inner Subscriber. The Subscriber's callbacks then update the view
 * model, the attached view and the logger. The view is kept in a nullable field that
 * onNotificationClicked sets and every caller reaches through safe calls. onNotificationClicked
 * also registers this object on the bus, and detachView undoes that and unregisters the subscriber
 * from the interactor, so the two calls belong together.
 */
package com.belroto.meb.notification.list

import com.belroto.meb.dataaccess.webservice.notification.model.NotificationActionData
import kotlinx.coroutines.withContext
import unnamed.CoroutineLauncher
import unnamed.MyShelfListViewModel
import unnamed.NotificationListItem
import unnamed.NotificationModule
import unnamed.SearchListener
import unnamed.Selectable
import unnamed.ServiceLocator
import unnamed.ShelfActions
import org.greenrobot.eventbus.Subscribe
import unnamed.SyncRepository
import unnamed.SyncStatus
import unnamed.UserClickTabEvent
import unnamed.subscribeBus
import unnamed.toUiModels2
import unnamed.unsubscribeBus

/**
 * The logger defaults to NotificationModule.createRetryPolicy(), and each Subscriber callback
 * passes it a fixed tag string through onQuerySubmitted.
 */
class NotificationPresenterImpl(
    private val viewModel: MyShelfListViewModel, private val logger: SearchListener = NotificationModule.createRetryPolicy()
) : NotificationPresenter {

    /**
     * Only onNotificationClicked assigns this, and every use goes through ?., so view calls made
     * while it is null do nothing.
     */
    private var view: ShelfActions? = null

    /**
     * This one instance goes to every interactor call that takes a subscriber and is the one
     * detachView unregisters, so callbacks reach this presenter through it.
     */
    private val subscriber = Subscriber()

    /**
     * Get notification interactor from the service locator.
     */
    private val interactor get() = ServiceLocator.notificationInteractor

    /**
     * Only starts interactor work when the view model already holds items, and the outcome arrives
     * through the subscriber callbacks.
     */
    override fun loadNotifications() {
        // Only load if there is content
        if (viewModel.hasNotificationItems()) {
            // Check if there are cached notifications
            CoroutineLauncher.launch {
                interactor.scrollToFirstItem(subscriber)
            }
        }
    }

    /**
     * The view is stored and the view model refreshed before the load starts, and bus delivery to
     * this presenter only begins after subscribeBus at the end.
     */
    override fun onNotificationClicked(view: ShelfActions) {
        this.view = view
        viewModel.refresh()

        // Check if there are cached notifications
        CoroutineLauncher.launch {
            interactor.load(subscriber)
        }

        subscribeBus(this)
    }

    /**
     * Unregisters the same subscriber instance that was handed to the interactor calls.
     */
    override fun detachView() {
        unsubscribeBus(this)
        interactor.unregisterSubscriber(subscriber)
    }

    // Load more notifications
    override fun loadMore() {
        // Handle loadMore errors
        if (viewModel.errorVisible.get()) {
            // With an error showing, the view is refreshed and the full retry path runs:
            // showLoading, then interactor.load.
            view?.onRefresh()
            onClickTapToRetry()
        } else {
            // Without an error, interactor.refresh is called with no subscriber argument.
            CoroutineLauncher.launch {
                // There are more notifications?
                interactor.refresh()
            }
        }
    }

    override fun refresh() {
        // Paging continues only when the last item is a progress item and not a section; for
        // example, a progress item at the end passes both checks and loadNextPage runs.
        if (!viewModel.isLastItemProgress()) {
            return
        }
        if (viewModel.isLastItemSection()) {
            return
        }
        // Sync the next page
        CoroutineLauncher.launch {
            interactor.loadNextPage(subscriber)
        }
    }

    override fun onClickNotification(item: NotificationListItem) {
        // The item is deselected before any navigation, even for action types the when ignores.
        item.deselect()

        val type = item.actionType
        // Each known action subtype goes to its matching view callback together with the item and
        // the typed action; the else branch makes any other type a no-op.
        when (type) {
            is NotificationActionData.ActionType.OpenWebView -> {
                view?.onOpenWebView(item, item.actionType as NotificationActionData.ActionType.OpenWebView)
            }
            is NotificationActionData.ActionType.OpenExternalBrowser -> {
                view?.onOpenExternalBrowser(item, item.actionType as NotificationActionData.ActionType.OpenExternalBrowser)
            }
            is NotificationActionData.ActionType.GoToBook -> {
                view?.onGoToBook(item, item.actionType as NotificationActionData.ActionType.GoToBook)
            }
            is NotificationActionData.ActionType.GoToPublisher -> {
                view?.onGoToPublisher(item, item.actionType as NotificationActionData.ActionType.GoToPublisher)
            }
            is NotificationActionData.ActionType.GoToCategory -> {
                view?.onGoToCategory(item, item.actionType as NotificationActionData.ActionType.GoToCategory)
            }
            is NotificationActionData.ActionType.GoToList -> {
                view?.onGoToList(item, item.actionType as NotificationActionData.ActionType.GoToList)
            }
            is NotificationActionData.ActionType.GoToSeries -> {
                view?.onGoToSeries(item, item.actionType as NotificationActionData.ActionType.GoToSeries)
            }
            is NotificationActionData.ActionType.GoToAuthor -> {
                view?.onGoToAuthor(item, item.actionType as NotificationActionData.ActionType.GoToAuthor)
            }
            is NotificationActionData.ActionType.GoToComment -> {
                view?.onGoToComment(item, item.actionType as NotificationActionData.ActionType.GoToComment)
            }
            is NotificationActionData.ActionType.GoToReplyComment -> {
                view?.onGoToReplyComment(item, item.actionType as NotificationActionData.ActionType.GoToReplyComment)
            }
            else -> {}
        }
    }

    /**
     * Every callback runs inside withContext(CoroutineLauncher.dispatcher), so the view model and
     * view are updated on that dispatcher whatever context the interactor calls from.
     */
    inner class Subscriber : SyncRepository {

        /**
         * Implements the state for this subscriber
         */
        override val state = SyncStatus()

        /**
         * Callback when there are no notifications to show
         */
        override suspend fun syncBooks() {
            withContext(CoroutineLauncher.dispatcher) {
                logger.onQuerySubmitted("onEmptyNotifications")
                view?.onRefresh()
                viewModel.showError()
            }
        }

        /**
         * Callback when loading notifications failed
         */
        override suspend fun syncCollections() {
            withContext(CoroutineLauncher.dispatcher) {
                // Items already on screen get a tap-to-retry and stay listed; with none yet
                // loaded, the empty state is shown.
                if (viewModel.hasNotificationItems()) {
                    logger.onQuerySubmitted("onNotificationFail not first load")
                    viewModel.showTapToRetry()
                } else {
                    logger.onQuerySubmitted("onNotificationFail first load")
                    viewModel.showEmpty()
                }
            }
        }

        /**
         * Callback when there are no new notifications
         */
        override suspend fun syncBookmarks() {
            withContext(CoroutineLauncher.dispatcher) {
                logger.onQuerySubmitted("onNoNewNotifications")
                view?.onRefresh()
            }
        }

        /**
         * Callback with a page of notifications to add to the list
         */
        override suspend fun pushChanges(items: List<Selectable>, hasMore: Boolean) {
            withContext(CoroutineLauncher.dispatcher) {
                logger.onQuerySubmitted("onNotificationResult")
                // hasMore is passed through so the view model can decide whether to keep paging.
                viewModel.addItems(items.toUiModels2(), hasMore)
            }
        }

        /**
         * Callback with new notifications to prepend to the list
         */
        override suspend fun deleteItems(items: List<Selectable>) {
            withContext(CoroutineLauncher.dispatcher) {
                logger.onQuerySubmitted("onNewNotifications")
                view?.onRefresh()
                // Converted items go before the existing list rather than after it.
                viewModel.prependItems(items.toUiModels2())
            }
        }

        /**
         * Callback when there are no notifications
         */
        override suspend fun fetchAll() {
            withContext(CoroutineLauncher.dispatcher) {
                logger.onQuerySubmitted("onNoNotifications")
                // An empty page with hasMore false tells the view model that no more pages follow.
                viewModel.addItems(emptyList(), false)
            }
        }

        /**
         * Callback when fetching new notifications failed
         */
        override suspend fun reset() {
            withContext(CoroutineLauncher.dispatcher) {
                logger.onQuerySubmitted("onNewNotificationsFail")
                view?.onRefresh()
            }
        }
    }

    override fun onClickRecyclerViewItemTapToRetry() {
        // Retries a single page: the progress item is shown again, then loadNextPage runs without
        // refresh's last-item checks.
        viewModel.showProgressItem()

        CoroutineLauncher.launch {
            interactor.loadNextPage(subscriber)
        }
    }

    override fun onClickTapToRetry() {
        // Retries the whole list by showing the loading state and calling interactor.load.
        viewModel.showLoading()

        CoroutineLauncher.launch {
            interactor.load(subscriber)
        }
    }

    /**
     * Delivered only between subscribeBus in onNotificationClicked and unsubscribeBus in
     * detachView. With an error showing it runs a full retry; otherwise it turns off edit mode and
     * asks for a refresh.
     */
    @Subscribe
    fun onUserClickNotificationTab(event: UserClickTabEvent) {
        // Do we have an empty with a tap to retry?
        if (viewModel.errorVisible.get()) {
            onClickTapToRetry()
        } else {
            logger.onQuerySubmitted("onUserClickNotificationTab")
            view?.setEditMode(false)
            CoroutineLauncher.launch {
                // Are there more notifications?
                interactor.refresh()
            }
        }
    }
}
