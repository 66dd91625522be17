package unnamed

import androidx.databinding.ObservableBoolean

/**
 * The model of a screen's title bar: its title, the option menu icon, and which of the back
 * button, option menu button and option menu text show.
 */
open class CartTotal @JvmOverloads constructor(val optionMenuIcon: Int, title: String = "") {
    val title = ObservableValue(title)
    val showBackButton = ObservableBoolean(false)
    val showOptionMenuButton = ObservableBoolean(false)
    val showOptionMenuTextView = ObservableBoolean(false)
    /** Whether the title shows; the settings tab hides it on its top screen. */
    val getTitleVisibility = ObservableBoolean(true)
    /** Whether the option menu button takes taps, and the items its menu lists. */
    val optionMenuButtonEnabled = ObservableBoolean(true)
    val optionMenuItem = LiveEvent<List<CoverImage>>()
}
