/*
 * Runs AskUsernameUseCase for the given username and routes its result to success or fail.
 */
package unnamed

suspend fun UserManager.askUsername(
    username: String,
    success: (Any) -> Unit,
    fail: (Any) -> Unit
) {
    AskUsernameUseCase().execute(username).onSuccess(success).onFail(fail)
}
