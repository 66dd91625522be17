package unnamed

/**
 * Loads the user's notification box for the lists that subscribe to it: the newest messages
 * first (Notification.userGetNotiStatus, then the pages from the newest down), older pages on
 * demand, newer messages on refresh, and the newest shown id marked as read
 * (Notification.userSetLatestReceivedMessage). Each subscriber keeps its place in its own state.
 */
class NotificationInteractor(
    private val getStatus: GetNotificationStatusUseCase = NotificationModule.getPushService(),
    private val getPages: GetNotificationsUntilReachExpectedCount = NotificationModule.createStatsTracker(),
    private val getPageRange: GetNotificationFromPageRange = NotificationModule.createNotificationManager(),
    private val setReadAll: SetReadAllMessages = NotificationModule.createMessageDispatcher(),
    private val pageSize: Int = 20
) {
    private val subscribers = LinkedHashSet<SyncRepository>()

    fun registerSubscriber(subscriber: SyncRepository) {
        synchronized(subscribers) { subscribers.add(subscriber) }
    }

    fun unregisterSubscriber(subscriber: SyncRepository) {
        synchronized(subscribers) { subscribers.remove(subscriber) }
    }

    private fun currentSubscribers(): List<SyncRepository> = synchronized(subscribers) { subscribers.toList() }

    /**
     * The first load of a list: an empty box gives the empty state, a failure the error state.
     */
    suspend fun load(subscriber: SyncRepository) {
        registerSubscriber(subscriber)
        val state = subscriber.state
        state.reset()
        val status = getStatus.execute(GetNotificationStatusUseCase.NotificationStatusQuery.TotalStatus).success
        if (status == null) {
            subscriber.syncCollections()
            return
        }
        if (status.count == 0 || status.latestId == 0) {
            subscriber.syncBooks()
            return
        }
        val result = getPages(status.page, status.oldestPage, pageSize).success
        if (result == null) {
            subscriber.syncCollections()
            return
        }
        state.oldestPage = status.oldestPage
        state.loadedPage = result.successPage
        state.latestId = maxOf(status.latestId, result.messages.maxOfOrNull { it.id } ?: 0)
        if (result.messages.isEmpty()) {
            subscriber.syncBooks()
        } else {
            subscriber.pushChanges(result.messages, state.hasMore)
        }
    }

    /**
     * The next older page; when none is left the list is closed.
     */
    suspend fun loadNextPage(subscriber: SyncRepository) {
        val state = subscriber.state
        if (!state.hasMore) {
            subscriber.fetchAll()
            return
        }
        val result = getPages(state.loadedPage - 1, state.oldestPage, pageSize).success
        if (result == null) {
            subscriber.syncCollections()
            return
        }
        state.loadedPage = result.successPage
        if (result.messages.isEmpty()) subscriber.fetchAll() else subscriber.pushChanges(result.messages, state.hasMore)
    }

    /**
     * Looks for messages newer than each list's newest one and hands them on to be put on top.
     */
    suspend fun refresh() {
        for (subscriber in currentSubscribers()) {
            val state = subscriber.state
            val status = getStatus.execute(GetNotificationStatusUseCase.NotificationStatusQuery.TotalStatus).success
            if (status == null) {
                subscriber.reset()
                continue
            }
            if (status.latestId <= state.latestId) {
                subscriber.syncBookmarks()
                continue
            }
            if (state.latestId == 0) {
                load(subscriber)
                continue
            }
            val fromPage = maxOf(state.loadedPage, status.oldestPage)
            val newer = getPageRange.execute(status.page, fromPage).success
            if (newer == null) {
                subscriber.reset()
                continue
            }
            val fresh = newer.filter { it.id > state.latestId }
            state.latestId = status.latestId
            if (fresh.isEmpty()) subscriber.syncBookmarks() else subscriber.deleteItems(fresh)
        }
    }

    /**
     * The list is shown from its top: everything up to its newest message counts as read.
     */
    suspend fun scrollToFirstItem(subscriber: SyncRepository) {
        registerSubscriber(subscriber)
        val latestId = subscriber.state.latestId
        if (latestId > 0) setReadAll.execute(latestId)
    }
}
