/*
 * Observable title, back-button and menu visibility state; both flags start false.
 */
package unnamed

import androidx.databinding.ObservableBoolean

class TitleViewModel : BaseViewModel() {
    val title = ObservableValue<String>()
    val backButtonVisible = ObservableBoolean(false)
    val menuVisible = ObservableBoolean(false)
}
