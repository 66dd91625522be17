package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Launches blocking work (network, database) on the IO dispatcher.
 */
object IoScope : CoroutineLauncher() {
    override val dispatcher: CoroutineDispatcher
        get() = Dispatchers.IO
}
