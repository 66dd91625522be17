package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Launcher whose work runs on the main thread.
 */
object MainDispatchers : CoroutineLauncher() {
    override val dispatcher: CoroutineDispatcher
        get() = Dispatchers.Main
}
