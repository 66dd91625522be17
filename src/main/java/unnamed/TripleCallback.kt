/*
 * A ResultFunction whose invoke takes three typed arguments and returns R.
 */
package unnamed

interface TripleCallback <P1, P2, P3, R> : ResultFunction<R> {
    fun invoke(p1: P1, p2: P2, p3: P3): R
}
