package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch as scopeLaunch

/** Launches on a shared launcher: in its own scope, on its dispatcher. */
fun launch(launcher: CoroutineLauncher, block: suspend CoroutineScope.() -> Unit): Job =
    launcher.scopeLaunch(block = block)

/** Launches in the launcher's own scope, on its dispatcher. */
@JvmName("launchOn")
fun CoroutineLauncher.launch(block: suspend CoroutineScope.() -> Unit): Job =
    scopeLaunch(block = block)

/** Launches in this scope, as the coroutines library does. */
fun CoroutineScope.launch(block: suspend CoroutineScope.() -> Unit): Job =
    scopeLaunch(block = block)

/** Launches on this context (a dispatcher) outside any screen's scope. */
fun CoroutineContext.launch(block: suspend CoroutineScope.() -> Unit): Job =
    GlobalScope.scopeLaunch(this, block = block)
