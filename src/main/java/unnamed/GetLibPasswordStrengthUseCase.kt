/*
 * Wraps one suspend call to UsersAPI.userGetLibPasswordStrength and turns its outcome into a
 * Result. A success value goes through asSuccess and a failure through asFailure.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.user.UsersAPI
import com.belroto.meb.dataaccess.webservice.user.model.login.UserGetLibPasswordStrength

class GetLibPasswordStrengthUseCase {

    /**
     * Must run in a coroutine, and each call sends a new request because nothing is cached here.
     */
    suspend fun execute(): Result<UserGetLibPasswordStrength.Fail, String> =
            UsersAPI.userGetLibPasswordStrength().onSuccess {
                it.asSuccess()
            }.onFail {
                it.asFailure()
            }
}
