/*
 * Observable loading flag and message for data binding; loading starts false.
 */
package unnamed

import androidx.databinding.ObservableBoolean

class ScreenState {
    val loading = ObservableBoolean(false)
    val message = ObservableValue<String>()
}
