/*
 * Adapts a three-argument failure callback so that a failed server update still hands the prepared
 * book state to the handler's onReady, ignoring all three arguments.
 */
package unnamed

class AlterErrorCallback(
    private val handler: BookUpdateHandler,
    private val state: ScopeBase,
) : Function3<Int?, Int?, Int?, Unit> {
    fun handleAlterError(
        error: Int?,
        statusCode: Int?,
        retry: Int?,
    ) {
        this.handler.onReady(state)
    }

    override fun invoke(error: Int?, statusCode: Int?, retry: Int?) {
        this.handleAlterError(error, statusCode, retry)
    }
}
