package unnamed

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * A value that screens and bound views observe; setting it tells every active observer.
 */
open class LiveEvent<T> : MutableLiveData<T>() {
    /** Sets the value, as the screens call it (the same as setValue, so on the main thread). */
    fun set(value: T) = setValue(value)

    /** Background work (a repository read on IO) sets it too: off the main thread the value is posted there. */
    override fun setValue(value: T?) {
        if (Looper.myLooper() != Looper.getMainLooper()) return postValue(value)
        super.setValue(value)
    }
}
