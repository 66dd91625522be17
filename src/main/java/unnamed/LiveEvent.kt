package unnamed

import androidx.lifecycle.MutableLiveData

/**
 * A value that screens and bound views observe; setting it tells every active observer.
 */
open class LiveEvent<T> : MutableLiveData<T>() {
    /** Sets the value, as the screens call it (the same as setValue, so on the main thread). */
    fun set(value: T) = setValue(value)
}
