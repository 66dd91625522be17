/*
 * Routes an activity's incoming intent. Push data in the extras starts a main-screen or library
 * intent, chosen by authentication. If there is no push data, a child-URI extra starts the main
 * activity instead. In either case the activity finishes and true is returned, and false means
 * nothing was handled.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.belroto.meb.AskbookandroidActivity
import com.belroto.meb.dataaccess.webservice.notification.push.model.toNotification

fun AskbookandroidActivity.handlePushNoti(
    intent: Intent?,
): Boolean =
    when {
        intent == null -> false
        else -> intent.extras?.let {
            when {
                // Push data needs both the message id key and a non-null action_type. For example,
                // a bundle with only the id falls through to the child-URI branch.
                it.containPushNotificationData() -> it.toNotification()

                    .let {
                        startActivity(
                            createNotificationIntent(
                                context = this,
                                isAuth = ServiceLocator.getInstance().isAuthenticated(),
                                notification = it
                            )
                        )

                        finish()

                        true
                    }

                else -> intent
                    .pushNotificationChildUri
                    ?.let {
                        // The == true after this block turns a missing child URI into false rather
                        // than null.
                        startActivity(
                            getMainActivityIntentWithChildUri(this, it)
                        )

                        finish()

                        true
                    } == true
            }
        } ?: false
    }

fun Bundle.containPushNotificationData(): Boolean =
    hasKey("google.message_id")
            && getString("action_type") != null


fun createNotificationIntent(
    context: Context,
    isAuth: Boolean,
    notification: NotificationItem,
): Intent =
    when {
        // Authenticated users get the main activity with the push data, and everyone else gets the
        // library intent.
        isAuth -> getMainActivityIntentWithPushData(context, notification)
        else -> getMyLibraryIntent(context, notification)
    }

fun Bundle.hasKey(key: String): Boolean {
    keySet().forEach {
        if (it == key) {
            return true
        }
    }

    return false
}

val Intent.pushNotificationChildUri: String?
    get() = getStringExtra("childUriFromNoti")
