package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.user.model.login.TheOneUserInfoData

/**
 * Registers a user from The 1 card data under this device's id and token; on success it hands
 * back those two as the credentials for the login that follows.
 */
class TheOneUserCreator {
    suspend fun createUserWithTheOne(
        deviceId: String,
        deviceToken: String,
        userInfo: TheOneUserInfoData
    ): Result<Throwable, Pair<String, String>> =
        CreateUserWithTheOne().execute(deviceId, deviceToken, userInfo).fold(
            { failure -> IllegalStateException(failure.javaClass.simpleName).asFailure() },
            { Pair(deviceId, deviceToken).asSuccess() }
        )
}
