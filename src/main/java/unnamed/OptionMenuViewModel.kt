/*
 * Holds the state an option menu toolbar binds to: the title, the button's visibility and enabled
 * flags, a one-shot menu list and visibility events.
 */
package unnamed

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

class OptionMenuViewModel : BaseViewModel() {
    val title: ObservableField<String?> = ObservableField()
    val showOptionMenuButton = ObservableBoolean(false)
    val optionMenuButtonEnabled = ObservableBoolean(true)
    val optionMenuItem = LiveEvent<List<CoverImage>>()

    val events = EventLiveData<MenuVisibility>()

    /**
     * Every button defaults to shown, so callers pass false only for the ones to hide.
     */
    class MenuVisibility(
        val showBackButton: Boolean = true,
        val showSearchButton: Boolean = true,
        val showShareButton: Boolean = true
    )
}
