/*
 * Deregisters the current user's push token through NotificationAPI. It returns false without any
 * call when disabled or when the user id, token or device id is null, and otherwise returns the
 * API's result.
 */
package unnamed

class PushTokenDeregistrar(
    private val enabled: Boolean,
    private val currentUserProvider: CurrentUserProvider,
    private val api: NotificationAPI,
    private val utils: CryptoProvider
) {
    suspend fun deRegisterPushToken(): Boolean {
        if (!enabled) return false

        val userId = currentUserProvider.getUserId() ?: return false
        val token = currentUserProvider.getToken() ?: return false
        val deviceId = currentUserProvider.getDeviceId() ?: return false

        return api.userDeRegisterPushTokenSuspend(
            token,
            userId.toString(),
            deviceId
        )
    }
}
