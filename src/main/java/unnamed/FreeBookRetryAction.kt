/*
 * Reruns a RequestFreeBookAction when invoked with a message, which it ignores.
 */
package unnamed

class FreeBookRetryAction(
    private val action: RequestFreeBookAction
) : Function1<String, kotlin.Unit> {

    fun retry(message: String) {
        action.invoke()
    }

    override operator fun invoke(p1: String): kotlin.Unit {
        retry(p1)
        return kotlin.Unit
    }
}
