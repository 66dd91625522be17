/*
 * On a successful server update, drops the returned code and message and passes the prepared book
 * state to the handler's onReady.
 */
package unnamed

class AlterSuccessCallback(
    private val handler: BookUpdateHandler,
    private val state: ScopeBase,
) : Function2<Int, String, Unit> {
    fun handleAlterSuccess(
        serverCode: Int,
        serverMessage: String,
    ) {
        this.handler.onReady(state)
    }

    override fun invoke(code: Int, message: String) {
        this.handleAlterSuccess(code, message)
    }
}
