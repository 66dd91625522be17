/*
 * Gives the host activity as a ToggleListener, or null if it isn't one.
 */
package unnamed

import androidx.fragment.app.Fragment

fun Fragment.getActivityNavigationBar(): ToggleListener? =getActivity() as? ToggleListener
