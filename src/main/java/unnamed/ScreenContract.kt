package unnamed

/**
 * A screen that is also a parent job and accepts a cancellable model scope.
 */
interface ScreenContract: ParentJob {
    fun bindModel(model: CancellableCoroutineScope)
}
