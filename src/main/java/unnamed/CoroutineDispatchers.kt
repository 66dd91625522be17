package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * One shared dispatcher, created once, is returned for every launch.
 */
object CoroutineDispatchers : CoroutineLauncher() {

    private val sharedDispatcher: TaskDispatcher = DispatcherProvider.create()

    override val dispatcher: TaskDispatcher get() = sharedDispatcher

    val Main: CoroutineDispatcher get() = Dispatchers.Main

    val io: CoroutineDispatcher get() = Dispatchers.IO
}
