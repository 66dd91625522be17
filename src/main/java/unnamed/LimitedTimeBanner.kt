package unnamed

import androidx.databinding.ObservableBoolean

/** The limited-time banner a shelf cell shows; it starts hidden. */
class LimitedTimeBanner {
    val visible = ObservableBoolean(false)
}
