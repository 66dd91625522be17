/*
 * A fun interface, so a no-argument lambda returning R can implement it.
 */
package unnamed

fun interface ValueProducer<R> : ResultFunction<R> {
    operator fun invoke(): R
}
