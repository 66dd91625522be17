package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/** The app-wide scope for work off the main thread; one failed task does not cancel the others. */
object BackgroundScope : CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO

    fun dispatcher(): CoroutineDispatcher = Dispatchers.IO
}

/** The app-wide scope for work on the main thread. */
object UiScope : CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main

    fun dispatcher(): CoroutineDispatcher = Dispatchers.Main
}

fun CoroutineScope.launchTask(block: suspend CoroutineScope.() -> Unit): Job =
    launch(block = block)

fun CoroutineScope.launchJob(block: suspend CoroutineScope.() -> Unit): Job =
    launch(block = block)

fun CoroutineScope.launchCoroutine(block: suspend CoroutineScope.() -> Unit): Job =
    launch(block = block)
