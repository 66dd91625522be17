/*
 * Wraps the calling thread in a ThreadHolder and returns it as the Dispatcher.
 */
package unnamed

fun createMainDispatcher(): Dispatcher = ThreadHolder(Thread.currentThread())
