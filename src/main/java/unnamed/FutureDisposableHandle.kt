/*
 * Lets a Future be used as a Disposable.
 */
package unnamed

import java.util.concurrent.Future

class FutureDisposableHandle(val future: Future<*>) : Disposable {
    /**
     * Passing false cancels the task without interrupting it if it is already running.
     */
    override fun dispose() { future.cancel(false) }
    override fun toString(): String = "DisposableFutureHandle[$future]"
}
