package unnamed

import androidx.fragment.app.Fragment

/**
 * Null when the host activity is not a FragmentNavigator, making the navigation calls no-ops.
 */
fun Fragment.getFragmentNavigatorHost() = activity as? FragmentNavigator<*>

fun Fragment.navigateBack() = getFragmentNavigatorHost()?.navigateBack()

fun <F : Fragment> Fragment.navigateBackUntilNot(
    fragmentClass: FragmentFactory<F>,
) = getFragmentNavigatorHost()?.navigateBackUntilNot(fragmentClass)
