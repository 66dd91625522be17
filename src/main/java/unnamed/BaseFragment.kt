package unnamed

import androidx.fragment.app.Fragment

/** Base of the app's screens: whether the screen is the one shown, and whether it reports itself as such. */
abstract class BaseFragment : ActiveAwareFragment() {

    /** Whether this screen reports itself to the navigation bar when shown (see ActiveAwareFragment). */
    override fun getScreenName(): Boolean = true

    /** True while the fragment is added and is the page the user sees. */
    @Suppress("DEPRECATION")
    val isActive: Boolean
        get() = isAdded && userVisibleHint
}
