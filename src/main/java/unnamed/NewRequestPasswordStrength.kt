package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.user.UsersAPI
import com.belroto.meb.dataaccess.webservice.user.model.login.UserGetLibPasswordStrength

/**
 * Asks the server for the password strength rule (Users.userGetLibPasswordStrength).
 */
class NewRequestPasswordStrength {
    suspend fun execute(): Result<UserGetLibPasswordStrength.Fail, String> = UsersAPI.userGetLibPasswordStrength()
}
