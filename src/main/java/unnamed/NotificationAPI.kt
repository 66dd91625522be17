/*
 * Declares the notification server calls: message pages and status, the latest received id,
 * per-type notification settings, push token registration and removal, deleting all notifications,
 * and fetching a private key and path. Most calls take the user's token. The message and status
 * calls also come in "2" forms that take none. The settings calls report through onSuccess and
 * onFailure callbacks instead of returning a value.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result

interface NotificationAPI {
    sealed class MessageResult {
        object Loaded : MessageResult()
        object Empty : MessageResult()
    }

    sealed class StatusResult {
        object Unset : StatusResult()
        object Set2 : StatusResult()
    }

    suspend fun getNotificationMessageSuspend(
        categoryId: Int,
        messageCount: Int,
        token: String,
    ): Result<MessageResult, List<Selectable>>

    suspend fun getNotificationStatusSuspend(
        id: Int,
        token: String,
    ): Result<StatusResult, NotificationStatus>

    suspend fun setLatestReceivedId(id: Int, token: String, UUID: String): Boolean
    fun userGetNotificationSetting(
        token: String,
        onSuccess: (List<LocalizedBanner>) -> Unit,
        onFailure: () -> Unit,
    )

    /**
     * onFailure may get a null message; NotificationSettings reports a null or empty one as no
     * connection and any other text as a failure with that message.
     */
    fun userSetNotificationSetting(
        token: String,
        categories: List<LocalizedBanner>,
        onSuccess: () -> Unit,
        onFailure: (String?) -> Unit
    )

    suspend fun userDeRegisterPushTokenSuspend(
        token: String,
        UUID: String,
        appIdentifier: String,
    ):Boolean

    suspend fun userRegisterPushTokenSuspend(
        pushTokenKey: String,
        token: String,
        UUID: String,
        appIdentifier: String,
    ):Boolean

    /**
     * This deletes all notifications for the current user.
     *
     * @param
     * - token - token identifier
     */
    suspend fun userDeleteAllNotification(
        token: String,
    ): Result<NotificationRepository.Failure, Unit>

    /**
     * Fetches the private key and path.
     *
     * @param
     * - token - token identifier
     */
    suspend fun userGetPrivateKeyAndPath(
        token: String
    ): Result<Unit?, PrivateKeyResult>

    suspend fun getNotificationStatus2Suspend(
        id: Int,
    ): Result<StatusResult, NotificationStatus>

    /**
     * Unlike getNotificationMessageSuspend, this takes no token, and onFailure turns a failure
     * text into a String.
     */
    suspend fun getNotificationMessage2Suspend(
        categoryId: Int,
        messageCount: Int,
        onFailure: (String) -> String,
    ): Result<MessageResult, List<Selectable>>

}
