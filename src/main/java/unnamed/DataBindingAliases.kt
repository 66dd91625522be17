package unnamed

/** The data binding classes under the names some files import them by. */
typealias DataBindingUtil = androidx.databinding.DataBindingUtil

typealias ObservableField<T> = androidx.databinding.ObservableField<T>
