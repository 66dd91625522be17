package unnamed

import androidx.databinding.ObservableField

/** An observable field that always holds a value, so get() needs no null check. */
open class NonNullObservableField<T : Any>(value: T) : ObservableField<T>(value) {
    override fun get(): T = super.get()!!
}
