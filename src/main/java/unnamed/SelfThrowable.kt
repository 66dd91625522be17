package unnamed

/**
 * The recursive bound ensures asThrowable returns the implementing throwable type itself.
 */
interface SelfThrowable<T> where T : Throwable, T : SelfThrowable<T> {
    /**
     * Returns a throwable of type [T].
     */
    fun asThrowable(): T
}
