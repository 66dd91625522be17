package unnamed

import java.util.concurrent.ExecutorService

/**
 * Wraps an [ExecutorService] as an [ExecutorContext]. */
fun ExecutorService.asCoroutineDispatcher(): ExecutorContext = ExecutorDispatcher(this)
