package unnamed

import androidx.lifecycle.MutableLiveData

/**
 * A value that screens and bound views observe; setting it tells every active observer.
 */
open class LiveEvent<T> : MutableLiveData<T>()
