package unnamed

import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

/**
 * Navigator
 *
 */
interface FragmentNavigator<T> {

    /**
     * Pops the current tab's stack by one; false when there was nothing to pop.
     */
    fun navigateBack(): Boolean

    /**
     * Navigate to target screen with given data
     * @param data parameter sent to next screen
     */
    fun navigateTo(target: Fragment, data: T? = null)

    /**
     * Pops while the fragment on top is of the given class.
     */
    fun <F: Fragment> navigateBackUntilNot(fragmentClass: KClass<F>)
}
