package unnamed

import androidx.lifecycle.ViewModel

/**
 * Base of the screens' view models, kept by the activity or fragment they are taken from.
 */
open class BaseViewModel : ViewModel()
