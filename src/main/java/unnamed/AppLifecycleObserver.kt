package unnamed

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.os.Bundle
import com.belroto.meb.view.MyBindingAdapter

/**
 * AppLifecycleObserver
 * To notify App enter foreground and enter background
 * It listens to Activity lifecycle and increase started count on Start, decrease on Stop.
 * App enter foreground when started count increase from 0 (first activity Started)
 * App enter background when started count decrease to 0 (last activity Stopped)
 */
class AppLifecycleObserver(private val myApplication: Application) :
    Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

    var resumed = false

    var startedCount = 0

    var currentActivity: Activity? = null

    fun register() {
        myApplication.registerActivityLifecycleCallbacks(this)
        myApplication.registerComponentCallbacks(this)
    }

    fun unregister() {
        myApplication.unregisterActivityLifecycleCallbacks(this)
        myApplication.unregisterComponentCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        // Post-increment compares the old count, so only the first start from zero posts
        // foreground; before the first resume nothing is posted.
        if (startedCount++ == 0 && resumed) {
            AppEventBus.post(AppForegroundEvent(true))
        }
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
        if (!resumed) {
            // let onActivityStarted() trigger, if not first Activity launch
            resumed = true
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        // Pre-decrement: background is posted when the last started activity stops and the count
        // reaches zero.
        if (--startedCount == 0) {
            AppEventBus.post(AppForegroundEvent(false))
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {

    }


    override fun onTrimMemory(level: Int) {
        // Only the UI-hidden level clears error URLs; other trim levels are ignored.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            MyBindingAdapter.clearErrorUrl()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {

    }

    override fun onLowMemory() {

    }
}
