package unnamed

import androidx.databinding.ObservableField

/** The field's value, read and written as a property (get()/set()). */
var <T> ObservableField<T>.value: T?
    get() = get()
    set(value) = set(value)
