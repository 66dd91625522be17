/*
 * A FilteredSequence that lazily maps each element of another sequence, calling the transformer
 * once per next.
 */
package unnamed

internal class TransformingSequence<T, R> constructor(private val sequence: FilteredSequence<T>, private val transformer: (T) -> R) : FilteredSequence<R> {
    override fun iterator(): Iterator<R> = object : Iterator<R> {
        val iterator = sequence.iterator()
        override fun hasNext() = iterator.hasNext()
        override fun next() = transformer(iterator.next())
    }
}
