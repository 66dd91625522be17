/*
 * Connects Firebase Cloud Messaging to the app: a refreshed token is sent off on an IO coroutine,
 * and each incoming message becomes a system notification. Title and body come from the
 * notification payload when present, otherwise from the data map. The data map, plus the message
 * id, is copied into the extras of an intent for the launcher activity, which the notification
 * fires on tap.
 */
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
import unnamed.registerPushToken

/**
 * Firebase messaging: a new token is registered with the store server; a received push is shown
 * as a notification whose tap hands the push data to the launcher as extras (with
 * google.message_id), where handlePushNoti routes it.
 */
class MebFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        CoroutineLauncher.launch(Dispatchers.IO) { registerPushToken(token) }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        val title = message.notification?.title ?: data["title"].orEmpty()
        val body = message.notification?.body ?: data["body"].orEmpty()
        // Map plus lets the right side win, so the message id replaces any data entry of the same
        // key; showNotification derives the notification id and request code from it.
        showNotification(this, title, body, data + ("google.message_id" to message.messageId.orEmpty()))
    }

    companion object {
        private const val CHANNEL_ID = "push"

        fun showNotification(context: Context, title: String, body: String, data: Map<String, String>) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Channels exist only from Android 8.0; creating one whose id already exists adds no
            // second channel, so this runs on every call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, context.getString(R.string.notification_tab_name), NotificationManager.IMPORTANCE_DEFAULT))
            }
            val intent = Intent(context, AskbookandroidActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            data.forEach { (key, value) -> intent.putExtra(key, value) }
            // Different request codes keep each notification's PendingIntent and extras apart; two
            // ids with equal hashes share one, and FLAG_UPDATE_CURRENT then gives it the newer
            // extras.
            val id = data["google.message_id"].hashCode()
            val pending = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            val notification = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon_default_noti)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(pending)
                .build()
            // Posting with an id already on screen replaces that notification instead of adding
            // another.
            manager.notify(id, notification)
        }
    }
}
