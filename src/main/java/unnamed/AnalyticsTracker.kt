package unnamed

import android.content.Context
import android.util.Log

/**
 * Screen views and events for the analytics service. The service itself is not part of this
 * build, so the records go to the log under the tag "Analytics".
 */
object AnalyticsTracker {
    @JvmStatic
    var enabled: Boolean = true

    /** [screen] is the Activity or Fragment that shows the screen. */
    @JvmStatic
    fun trackScreen(screen: Any?, name: String) {
        if (enabled) Log.i("Analytics", "screen $name (${screen?.javaClass?.simpleName})")
    }

    @JvmStatic
    fun trackEvent(context: Context?, event: Any) {
        if (enabled) Log.i("Analytics", "event ${event.javaClass.simpleName}")
    }

    @JvmStatic
    fun track(context: Context?, event: Any) = trackEvent(context, event)

    @JvmStatic
    fun logEvent(context: Context?, event: Any) = trackEvent(context, event)
}
