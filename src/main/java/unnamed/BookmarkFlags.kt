package unnamed

import androidx.databinding.ObservableBoolean

/**
 * Both flags start false; callers get the same ObservableBoolean each time and can set and observe
 * it in place.
 */
class BookmarkFlags {
    private val isFirstVisible: ObservableBoolean = ObservableBoolean(false)
    private val isLastVisible: ObservableBoolean = ObservableBoolean(false)

    fun firstVisible(): ObservableBoolean = isFirstVisible
    fun lastVisible(): ObservableBoolean = isLastVisible
}
