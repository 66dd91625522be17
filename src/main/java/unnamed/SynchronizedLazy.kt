package unnamed

import java.io.Serializable

/**
 * A thread-safe lazy value. It runs the initializer at most once, guarded by double-checked
 * locking on a given lock or on itself.
 */
class SynchronizedLazy<T>(initializer: ValueProducer<out T>, lock: Any? = null) : Lazy<T>, Serializable {
    private var initializer: ValueProducer<out T>? = initializer
    /**
     * The EmptyObject sentinel marks "not yet computed", so a computed null is still cached.
     */
    @Volatile private var _value: Any? = EmptyObject
    private val lock = lock ?: this

    override val value: T
        get() {
            val _v1 = _value
            if (_v1 !== EmptyObject) {
                @Suppress("UNCHECKED_CAST")
                return _v1 as T
            }

            return synchronized(lock) {
                val _v2 = _value
                // Checks again under the lock, because another thread may have stored the value
                // while this one waited.
                if (_v2 !== EmptyObject) {
                    @Suppress("UNCHECKED_CAST") (_v2 as T)
                } else {
                    val typedValue =initializer!!()
                    _value = typedValue
                    // The producer is released once the value is stored.
                    initializer = null
                    typedValue
                }
            }
        }

    override fun isInitialized(): Boolean = _value !== EmptyObject
    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."
    /**
     * Serializes only the computed value, which forces initialization first.
     */
    private fun writeReplace(): Any = SerializedLazy(value)

}
