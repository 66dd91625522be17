package unnamed

import androidx.fragment.app.Fragment

/**
 * Navigator
 *
 */
interface FragmentNavigator<T> {

    /**
     * Callers should check this before calling navigateTo.
     */
    val isNavigationEnabled: Boolean

    /**
     * Navigate to target screen with given data
     * @param data parameter sent to next screen
     */
    fun navigateTo(target: Fragment, data: T? = null)

    /**
     * The factory decides how target fragments are created.
     */
    fun <F: Fragment> setFragmentFactory(factory: FragmentFactory<F>)
}
