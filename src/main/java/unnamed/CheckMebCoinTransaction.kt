package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.user.UsersAPI

/**
 * Whether the user ever paid with coins (Users.userRemoteHasMebCoinTransaction): a count above
 * zero means yes.
 */
class CheckMebCoinTransaction {
    suspend fun execute(token: String): Result<String, Boolean> {
        val result = UsersAPI.userRemoteHasMebCoinTransaction(token)
        val count = result.success ?: return (result.failure?.javaClass?.simpleName ?: "Unknown").asFailure()
        return (count > 0).asSuccess()
    }
}
