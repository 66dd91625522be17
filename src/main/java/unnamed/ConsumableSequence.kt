package unnamed

import java.util.concurrent.atomic.AtomicReference

/**
 * A [Sequence] that can be consumed only once.
 *
 * @param [sequence] the sequence to wrap.
 *
 */
internal class ConsumableSequence<out T>(sequence: Sequence<T>) : Sequence<T> {

    /**
     * Holds the wrapped sequence until the first iteration; null marks it as consumed.
     */
    private val ref = AtomicReference<Sequence<T>?>(sequence)

    /**
     * Return an [Iterator] over the sequence elements.
     *
     * @throws java.lang.IllegalStateException if the sequence has been consumed.
     */
    override fun iterator(): Iterator<T> {
        // getAndSet is atomic, so among concurrent callers exactly one receives the sequence and
        // the rest throw.
        val sequence = ref.getAndSet(null)
            ?: throw IllegalStateException("This sequence can be consumed only once.")
        return sequence.iterator()
    }
}
