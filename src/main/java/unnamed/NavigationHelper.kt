package unnamed

import androidx.fragment.app.Fragment

/** The fragment navigation of NavigationKt.kt under the name the screens call it by. */
object NavigationHelper {
    fun navigateToEditFollow(fragment: Fragment) = fragment.navigateToEditFollow()
}
