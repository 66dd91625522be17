package com.belroto.meb.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.belroto.meb.AskbookandroidActivity
import com.belroto.meb.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.Dispatchers
import unnamed.CoroutineLauncher
import unnamed.PUSH_NAVIGATION_URI
import unnamed.registerPushToken
import unnamed.wrapInPushNotificationUri

/**
 * Firebase messaging: a new token is registered with the store server; a received push is shown
 * as a notification that opens its page (the "uri" data, under the contact tab) through the
 * launcher.
 */
class MebFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        CoroutineLauncher.launch(Dispatchers.IO) { registerPushToken(token) }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        val title = message.notification?.title ?: data["title"].orEmpty()
        val body = message.notification?.body ?: data["body"].orEmpty()
        showNotification(this, title, body, wrapInPushNotificationUri(data["uri"].orEmpty()))
    }

    companion object {
        private const val CHANNEL_ID = "push"

        fun showNotification(context: Context, title: String, body: String, uri: String) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (Build.VERSION.SDK_INT >= 26) {
                manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, context.getString(R.string.notification_tab_name), NotificationManager.IMPORTANCE_DEFAULT))
            }
            val intent = Intent(context, AskbookandroidActivity::class.java)
                .putExtra(PUSH_NAVIGATION_URI, uri)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            val pending = PendingIntent.getActivity(context, uri.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            val notification = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon_default_noti)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(pending)
                .build()
            manager.notify(uri.hashCode(), notification)
        }
    }
}
