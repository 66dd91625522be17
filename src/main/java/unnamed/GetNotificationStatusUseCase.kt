package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result

/**
 * Asks the notification service for the state of the user's notification box (Notification.
 * userGetNotiStatus): the newest message id, the newest id this user has received and the page
 * count. UnreadStatus is asked before marking messages read, TotalStatus after, to refresh the
 * totals; the newest answer is kept in latestStatus.
 */
class GetNotificationStatusUseCase(
    private val alwaysRequestService: Boolean,
    private val notificationAPI: NotificationAPI,
    private val userProvider: CurrentUserProvider,
    private val searchListener: SearchListener
) {
    sealed class NotificationStatusQuery {
        object UnreadStatus : NotificationStatusQuery()
        object TotalStatus : NotificationStatusQuery()
    }

    @Volatile
    var latestStatus: NotificationStatus = NotificationStatus.empty()
        private set

    suspend fun execute(query: NotificationStatusQuery): Result<NotificationAPI.StatusResult, NotificationStatus> {
        val userId = userProvider.getUserId() ?: return Result.asFailure(NotificationAPI.StatusResult.Unset)
        // A total refresh may reuse the last answer when the service need not be asked again.
        if (query == NotificationStatusQuery.TotalStatus && !alwaysRequestService && latestStatus.latestId > 0) {
            return Result.asSuccess(latestStatus)
        }
        searchListener.onQuerySubmitted("GetStatus $query")
        val result = notificationAPI.getNotificationStatus2Suspend(userId)
        result.success?.let { latestStatus = it }
        return result
    }
}
