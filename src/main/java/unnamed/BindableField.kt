package unnamed

import androidx.databinding.ObservableField

/** A value a layout binds to, redrawn when it is set. */
open class BindableField<T> : ObservableField<T> {
    constructor() : super()
    constructor(value: T) : super(value)
}
