package unnamed

import androidx.databinding.ObservableBoolean

/**
 * Both flags start false; callers get the same ObservableBoolean each time and can set and observe
 * it in place.
 */
class BookmarkFlags {
    private val isFirstVisible: LoadingFlag = LoadingFlag()
    private val isLastVisible: LoadingFlag = LoadingFlag()

    fun getFirstVisible(): LoadingFlag = isFirstVisible
    fun getLastVisible(): LoadingFlag = isLastVisible
}

/** A shown/hidden flag that the login screen raises while a sign-in runs. */
class LoadingFlag : ObservableBoolean(false) {
    fun setLoading(loading: Boolean) = set(loading)
}
