package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * One shared dispatcher, created once, is returned for every launch.
 */
object CoroutineDispatchers : CoroutineLauncher() {

    private val sharedDispatcher: CoroutineDispatcher = DispatcherProvider.create()

    override val dispatcher: CoroutineDispatcher get() = sharedDispatcher

    val Main: CoroutineDispatcher get() = Dispatchers.Main

    val io: CoroutineDispatcher get() = Dispatchers.IO

    /** A scope on the main thread for the screens' one-off jobs; a failed job doesn't cancel the others. */
    @get:JvmName("mainScope")
    val main: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
}
