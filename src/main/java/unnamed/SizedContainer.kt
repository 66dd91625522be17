package unnamed

/**
 * Declares a container that reports its size and can be reset.
 */
interface SizedContainer {
    fun size(): Int
    fun reset()
}
