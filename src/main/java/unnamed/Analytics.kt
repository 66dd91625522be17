package unnamed

import android.app.Activity
import android.content.Context

/** The analytics session of an activity, and its screen views; see AnalyticsTracker. */
object Analytics {
    @JvmStatic
    fun getInstance(): Analytics = this

    @JvmStatic
    fun logEvent(context: Context?, event: AnalyticsEvent) = AnalyticsTracker.trackEvent(context, event)

    fun trackScreen(activity: Activity?, name: String) = AnalyticsTracker.trackScreen(activity, name)

    fun startSession(activity: Activity?) = AnalyticsTracker.trackScreen(activity, "session start")

    fun stopSession(activity: Activity?) = AnalyticsTracker.trackScreen(activity, "session stop")

    fun start(activity: Activity?) = startSession(activity)

    fun stop(activity: Activity?) = stopSession(activity)

    /** The user's choice in the settings (allow_google_analytics). */
    fun setEnabled(enabled: Boolean) {
        AnalyticsTracker.enabled = enabled
    }
}
