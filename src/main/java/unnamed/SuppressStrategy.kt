package unnamed

import java.lang.reflect.Method

/** Strategy to adding suppressed exceptions. */
internal open class SuppressStrategy {
    /**
     * Appends [exception] to suppressed exceptions for given [cause].
     */
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // Does nothing when the method was not found, so suppressed exceptions are dropped
        // silently.
        ReflectThrowable.addSuppressed?.invoke(cause, exception)
    }

    /**
     * Creates new [RandomSourceBase].
     */
    open fun createStrategy(): RandomSourceBase = DefaultRandomSource()

    /** Throwable members looked up by reflection. */
    object ReflectThrowable {
        @JvmField
        val addSuppressed: Method?

        init {
            val throwableMethods = Throwable::class.java.methods
            // Matches only the single-Throwable overload.
            addSuppressed = throwableMethods.find {
                it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java
            }
            // Result is discarded; the lookup has no effect on stored state.
            throwableMethods.find { it.name == "getSuppressed" }
        }
    }
}
