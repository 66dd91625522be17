/*
 * Holds a tab-layout flag and an observable visibility that starts true.
 */
package unnamed

import androidx.databinding.ObservableBoolean

data class MyListViewModel(
    val showTabLayout: Boolean
) {
    val visibility = ObservableBoolean(true)
}
