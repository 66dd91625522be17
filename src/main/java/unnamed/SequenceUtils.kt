package unnamed

/**
 * Converts this iterator to a [Sequence] that can be iterated only once.
 */
fun <T> Iterator<T>.asSequence(): Sequence<T> = object : Sequence<T> {
    // Each call returns the same iterator, which is why the sequence is limited to one pass.
    override fun iterator(): Iterator<T> = this@asSequence
}.constrainOnce()

/** Wraps this sequence so that it can be iterated only once, unless it is already wrapped. */
fun <T> Sequence<T>.constrainOnce(): Sequence<T> {
    // Avoids wrapping a sequence twice.
    return if (this is ConstrainedOnceSequence<T>) this else ConstrainedOnceSequence(this)
}
