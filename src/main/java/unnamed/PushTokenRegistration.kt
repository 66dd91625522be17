package unnamed

import com.belroto.meb.dataaccess.webservice.notification.notificationAPI

/**
 * Registers this device's push token for the signed-in user (PushToken.userRegisterPushToken);
 * false when no one is signed in or the server refuses it.
 */
suspend fun registerPushToken(pushToken: String, provider: CurrentUserProvider = NotificationModule.getStorage()): Boolean {
    val userId = provider.getUserId() ?: return false
    val token = provider.getToken() ?: return false
    val deviceId = provider.getDeviceId() ?: return false
    return notificationAPI.userRegisterPushTokenSuspend(pushToken, token, userId.toString(), deviceId)
}
