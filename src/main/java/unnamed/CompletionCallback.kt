package unnamed

/** Told once a piece of background work has finished. */
interface CompletionCallback {
    fun onComplete()
}
