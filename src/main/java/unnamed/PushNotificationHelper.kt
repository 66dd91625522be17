@file:JvmName("PushNotificationHelperKt")

package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.belroto.meb.dataaccess.webservice.notification.notificationAPI
import com.belroto.meb.main.MainActivity

/** The extra that carries a push's navigation uri from the notification to the launcher. */
const val PUSH_NAVIGATION_URI = "push_navigation_uri"

fun containPushNotificationData(extras: Bundle?): Boolean = extras?.getString(PUSH_NAVIGATION_URI) != null

/**
 * A launch from a push opens its page in the main activity (under the contact tab); any other
 * intent is left to the caller.
 */
fun handlePushNoti(activity: Activity, intent: Intent?): Boolean {
    val uri = intent?.extras?.getString(PUSH_NAVIGATION_URI) ?: return false
    intent.removeExtra(PUSH_NAVIGATION_URI)
    activity.startActivity(Navigator.getMainActivityIntent(activity).putExtra(MainActivity.EXTRA_NAVIGATION_URI, uri))
    return true
}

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
