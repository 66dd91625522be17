package unnamed

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt

/** The download card of the shelf: how many books are downloading and whether the card shows. */
class CardState {
    val count = ObservableInt(0)
    val visible = ObservableBoolean(false)

    /** The same flag under the name the floating download bar binds. */
    fun getIsVisible(): ObservableBoolean = visible
}
