package unnamed

import androidx.databinding.ObservableInt

/**
 * The move-storage dialog while the books' files move to or from the external storage: its title,
 * the fixed subtitle under it, and the progress (0..100) of the move.
 */
class MoveStorageViewModel(val subtitle: String = "") {
    val title = ObservableValue("")
    val progress = ObservableInt(0)
}
