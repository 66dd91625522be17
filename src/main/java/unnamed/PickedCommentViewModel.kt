package unnamed

import androidx.databinding.ObservableBoolean

/**
 * The "tap to retry" row of the picked comments: the cached comment it shows meanwhile, and whether
 * a reload is running (the row shows a spinner instead of its retry image).
 */
class PickedCommentViewModel(val cacheItem: CacheItemViewModel? = null) {
    val loading = ObservableBoolean(false)

    /** The same flag under the name the see-all list's binding reads. */
    val loadingFlag: ObservableBoolean
        get() = loading
}
