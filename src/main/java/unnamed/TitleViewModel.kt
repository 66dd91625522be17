package unnamed

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

/**
 * State for a screen title bar; back button and menu start hidden.
 */
class TitleViewModel : BaseViewModel() {
    val title = ObservableField<String>()
    val backButtonVisible = ObservableBoolean(false)
    val menuVisible = ObservableBoolean(false)
}
