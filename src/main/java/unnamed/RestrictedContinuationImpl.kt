/*
 * Continuation base for restricted suspension: it rejects any completion whose context is not
 * EmptyCoroutineContext and reports that context itself.
 */
package unnamed

internal abstract class RestrictedContinuationImpl(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    init {
        if (completion != null) {
            require(completion.context === EmptyCoroutineContext) {
                "Coroutines with restricted suspension must have EmptyCoroutineContext"
            }
        }
    }

    override val context: CoroutineContext
        get() = EmptyCoroutineContext
}
