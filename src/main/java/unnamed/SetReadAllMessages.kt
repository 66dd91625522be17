package unnamed

class SetReadAllMessages(
    private val getNotificationStatus: GetNotificationStatusUseCase,
    private val currentUserProvider: CurrentUserProvider,
    private val notificationApi: NotificationAPI,
    private val logger: SearchListener,
) {

    /**
     * Returns false if the user ID or token is missing, or if the unread status cannot be
     * fetched. Returns true without a request when nothing needs sending.
     */
    suspend fun execute(latestReadId: Int?): Boolean {
        val userId = currentUserProvider.getUserId() ?: return false
        val token = currentUserProvider.getToken() ?: return false
        this.logger.onQueryCleared("SetLatestRead 1")
        val result = this.getNotificationStatus.execute(GetNotificationStatusUseCase.NotificationStatusQuery.UnreadStatus)
        val latestReceivedId = result.success ?: return false

        // 未読お知らせがない場合はtrueを返す (通信も不要)
        if (latestReceivedId.pendingCount == 0) return true

        // 既に既読のデータのもの
        if (latestReadId != null && latestReceivedId.latestReceiveId >= latestReadId) {
            return true
        }

        // The ID sent to the server is latestId, not the latestReceiveId used in the check above.
        val newLatestReadId = latestReceivedId.latestId // 新しく設定する既読ID
        this.logger.onQueryCleared("SetLatestRead 2 id = " + newLatestReadId.toString())
        val apiResult = this.notificationApi.setLatestReceivedId(userId, token, newLatestReadId.toString())
        // Total status is refreshed only after the server accepts the new read ID. The result of
        // the refresh is ignored.
        if (apiResult) this.getNotificationStatus.execute(GetNotificationStatusUseCase.NotificationStatusQuery.TotalStatus)
        return apiResult
    }
}
