/*
 * Loads the exception handlers once, when the object is first used, and passes each exception to
 * every handler in order. If a handler throws, the current thread's uncaught-exception handler
 * receives that error combined with the original. The original exception is then always sent to
 * that uncaught-exception handler as well.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Error handler to invoke all error handlers available at runtime.
 */
internal object CoroutineErrorHandler {

  private val handlers: List<CoroutineExceptionHandler> = HandlerLoader.load()
    .asSequence()
    .toList()

  fun handleException(context: CoroutineContext, e: Throwable) {
    for (handler in handlers) {
      try {
        handler.handleException(context, e)
      } catch (t: Throwable) {
        Thread.currentThread().let {
          it.uncaughtExceptionHandler.uncaughtException(it, combineExceptions(e, t))
        }
      }
    }
    // This runs even after every handler succeeds, so the thread's handler sees each exception.
    Thread.currentThread().let {
      it.uncaughtExceptionHandler.uncaughtException(it, e)
    }
  }

}
