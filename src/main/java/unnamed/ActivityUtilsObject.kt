package unnamed

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel

/**
 * The activity helpers (ActivityUtils.kt) under the name the screens call them by.
 */
object ActivityUtils {
    fun isNoLimitsLayout(activity: Activity?): Boolean = unnamed.isNoLimitsLayout(activity)

    fun <T : ViewModel> getActivityViewModel(activity: FragmentActivity, modelClass: Class<T>): T =
        activity.viewModelOfActivity(modelClass)
}
