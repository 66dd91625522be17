/*
 * Chooses a Lazy implementation by thread-safety mode, with createSynchronized as a shortcut for
 * the synchronized one. The when covers every enum value.
 */
package unnamed

fun <T> lazy(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> {
    return when (mode) {
        LazyThreadSafetyMode.SYNCHRONIZED -> SynchronizedLazy(initializer)
        LazyThreadSafetyMode.PUBLICATION -> SafePublicationLazy(initializer)
        LazyThreadSafetyMode.NONE -> UnsafeLazy(initializer)
    }
}

fun <T> createSynchronized(initializer: () -> T): Lazy<T> = SynchronizedLazy(initializer)
