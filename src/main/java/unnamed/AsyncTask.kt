/*
 * Runs a Runnable in a coroutine launched from CoroutineDispatchers, without waiting for it or
 * returning a handle.
 */
package unnamed

import kotlinx.coroutines.launch

class AsyncTask {

    companion object {

        @JvmStatic
        fun execute(runnable: Runnable) {
            CoroutineDispatchers.launch {
                runnable.run()
            }
        }
    }
}
