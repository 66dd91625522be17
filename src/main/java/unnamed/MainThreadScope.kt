package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Launches work that touches views on the main thread.
 */
object MainThreadScope : CoroutineLauncher() {
    override val dispatcher: CoroutineDispatcher
        get() = Dispatchers.Main
}
