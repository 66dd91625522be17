/*
 * Creates a user from TheOneUserInfoData for a device id and token inside a suspend call, and
 * forwards the outcome to the stored callbacks.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.user.model.login.TheOneUserInfoData

class CreateUserWithTheOneDataCoroutine(
    private val deviceId: String,
    private val deviceToken: String,
    private val userInfo: TheOneUserInfoData,
    private val successCallback: (Pair<String, String>) -> Unit,
    private val failureCallback: (Throwable) -> Unit
) {
    suspend fun invoke() {
        // Success delivers a pair of strings and failure delivers a Throwable, as the callback
        // types require.
        TheOneUserCreator().createUserWithTheOne(deviceId, deviceToken, userInfo)
            .onSuccess(successCallback)
            .onFail(failureCallback)
    }
}
