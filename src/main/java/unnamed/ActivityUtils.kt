/*
 * Top-level helpers for activities: the app's current activity, a check whether an activity's
 * window lays out with no limits, and activity-scoped ViewModel lookup.
 */
package unnamed

import android.app.Activity
import android.view.WindowManager

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.belroto.meb.MyApplication

val currentActivity: Activity
    get() = MyApplication.instance.getCurrentActivity()

fun isNoLimitsLayout(activity: Activity?): Boolean {
    val flags = activity?.window?.attributes?.flags
    return (StringResources.orDefault(flags) and WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0 &&
        DisplayUtils.isNoLimitsAllowed()
}

/**
 * Scoped to this activity's ViewModelStore, so repeated calls return the same instance.
 */
fun <T : ViewModel> FragmentActivity.viewModelOfActivity(modelClass: Class<T>): T {
    return ViewModelProvider(this)[modelClass]
}
