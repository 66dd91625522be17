/*
 * Abstract closeable Dispatcher exposing an Executor; its Key safe-casts a Dispatcher element to
 * this type, otherwise yielding null.
 */
package unnamed

import java.io.Closeable
import java.util.concurrent.Executor

// Executor Context
abstract class ExecutorContext : Dispatcher(), Closeable {
    abstract val executor: Executor

    companion object Key : AbstractKey<Dispatcher, ExecutorContext>(
        Dispatcher.Key,
        { element -> element as? ExecutorContext }
    )
}
