/*
 * Asks the users web service about a username and maps its outcome to this use case's own Success
 * or Fail types.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.user.UsersAPI
import com.belroto.meb.dataaccess.webservice.user.model.login.AskUsername

class AskUsernameUseCase {

    object Success

    sealed class Fail {

        object NetworkFail : Fail()

        class Error(val description: String) : Fail()
    }

    suspend fun execute(userName: String): Result<Fail, Success> {
        // A null failure from the API means success. A network failure maps to NetworkFail, and
        // any AskUsername error becomes an Error with a fixed bilingual message in place of the
        // API's error.
        return UsersAPI.askUsername(userName).failure?.let { fail ->
            when (fail) {
                AskUsername.Fail.NetworkFail -> Fail.NetworkFail
                is AskUsername.Fail.Error -> Fail.Error(
                    "The input username was not found email in our registered user. \n" +
                            "ไม่พบอีเมลของ user นี้ในระบบ"
                )
            }.asFailure()
        } ?: Success.asSuccess()
    }
}
