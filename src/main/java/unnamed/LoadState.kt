package unnamed

/**
 * Only Progress carries data; Idle and Loading are singletons and compare by identity.
 */
sealed class LoadState {
    object Idle : LoadState()
    object Loading : LoadState()
    class Progress(val percent: Int) : LoadState()
}
