package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** Work that touches the screen: the main thread. Main is its dispatcher as a context. */
object UiDispatchers : CoroutineLauncher() {
    override val dispatcher: CoroutineDispatcher
        get() = Dispatchers.Main

    val Main: CoroutineDispatcher
        get() = Dispatchers.Main
}

/** The main thread as a coroutine context, for launches that update the view. */
object UiCoroutineDispatchers : CoroutineLauncher() {
    override val dispatcher: CoroutineDispatcher
        get() = Dispatchers.Main
}

/** Background work that blocks (network, files): the IO dispatcher. */
object SuperviseUnblockingCoroutineDispatchers : CoroutineLauncher() {
    override val dispatcher: CoroutineDispatcher
        get() = Dispatchers.IO
}
