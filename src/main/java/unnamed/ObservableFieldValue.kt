package unnamed

import androidx.databinding.ObservableField

/** The field's value, read and written as a property (get()/set()). */
var <T> ObservableField<T>.value: T?
    get() = get()
    set(value) = set(value)

/** The first commit's name for the observable value (bindings read it as ObservableValue and ObservableField). */
typealias M2<T> = ObservableValue<T>
