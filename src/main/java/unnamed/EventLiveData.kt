package unnamed

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A one-off event for a screen (close, open, delete ...): each value set reaches an observer once
 * and is not delivered again when the screen observes anew (e.g. after a rotation).
 */
open class EventLiveData<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { value -> if (pending.compareAndSet(true, false)) observer.onChanged(value) }
    }

    /** Background work (a sync's bus events) sets it too: off the main thread the value is posted there. */
    override fun setValue(value: T?) {
        if (Looper.myLooper() != Looper.getMainLooper()) return postValue(value)
        pending.set(true)
        super.setValue(value)
    }
}
