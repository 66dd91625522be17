/*
 * Runs StoreCategoryPasswordUseCase for the given e-mail and routes its result to success or fail.
 */
package unnamed

suspend fun UserManager.requestNewPassword(
    userEmail: String,
    success: (Any) -> Unit,
    fail: (Any) -> Unit
) {
    StoreCategoryPasswordUseCase().execute(userEmail).onSuccess(success).onFail(fail)
}
