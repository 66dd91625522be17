package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Long-running main-thread loops, such as a countdown, that the caller starts and cancels itself.
 */
object GlobalCoroutineScope : CoroutineLauncher() {
    override val dispatcher: CoroutineDispatcher
        get() = Dispatchers.Main

    /**
     * The job is created lazily: it runs once the caller calls start().
     */
    fun launchParentJob(block: suspend CoroutineScope.() -> Unit): Job =
        launch(start = CoroutineStart.LAZY, block = block)
}
