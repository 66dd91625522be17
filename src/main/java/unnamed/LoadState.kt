package unnamed

/**
 * Only Progress carries data; Idle and Loading are singletons and compare by identity.
 */
sealed class LoadState {
    object Idle : LoadState()
    object Loading : LoadState()
    class Progress(val percent: Int) : LoadState()

    /** A finished load: it either succeeded or failed (a failed one may be tried again). */
    sealed class Done : LoadState() {
        object Success : Done()
        object Error : Done()
    }
}
