/*
 * Runs unregistered-user creation for the stored device id and token inside a coroutine, and hands
 * the outcome to the success or failure callback.
 */
package unnamed

class CreateUnRegisteredUserCoroutine(
    private val deviceId: String,
    private val deviceToken: String,
    private val successCallback: (CreateUnRegisteredUser.Success) -> Unit,
    private val failureCallback: (CreateUnRegisteredUser.Failure) -> Unit
) {
    suspend fun invoke() {
        CreateUnRegisteredUser().execute(deviceId, deviceToken)
            .onSuccess(successCallback)
            .onFail(failureCallback)
    }
}
