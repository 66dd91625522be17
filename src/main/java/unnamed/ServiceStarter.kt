package unnamed

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat

/** Starts a service that shows a notification while it runs (a foreground service from Android O on). */
object ServiceStarter {
    fun start(context: Context, intent: Intent) {
        ContextCompat.startForegroundService(context, intent)
    }
}
