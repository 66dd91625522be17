/*
 * Fragment extensions that pass back navigation to the host activity when it is a
 * FragmentNavigator. With any other host, they do nothing and return null.
 */
package unnamed

import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

fun Fragment.getFragmentNavigatorHost() = activity as? FragmentNavigator<*>

fun Fragment.navigateBack() = getFragmentNavigatorHost()?.navigateBack()

fun <F : Fragment> Fragment.navigateBackUntilNot(
    fragmentClass: KClass<F>,
) = getFragmentNavigatorHost()?.navigateBackUntilNot(fragmentClass)
