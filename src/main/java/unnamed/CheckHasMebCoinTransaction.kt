/*
 * Asks the users web service whether the account behind the token has a coin transaction, and
 * turns the reply into a Result. Success holds a Boolean. Failure holds a message that can be
 * shown to the user.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.user.UsersAPI
import com.belroto.meb.dataaccess.webservice.user.model.UserRemoteHasMebCoin

class CheckHasMebCoinTransaction {
    suspend fun execute(token: String) = UsersAPI.userRemoteHasMebCoinTransaction(token)
            .run {
                // A non-null success is used even if failure is also set.
                if(this.success != null) {
                    // Only a value of exactly 1 means true; 0 or any other number gives false.
                    val hasTransaction = success?.let { transaction ->
                       transaction == 1
                    } ?: false
                    hasTransaction.asSuccess<Boolean>()
                } else {
                    // Each known failure maps to a fixed message. Any other value falls into else
                    // and reads as no internet connection, and that includes a reply where failure
                    // is null as well as success.
                    val errorMessage = when(this.failure) {
                        UserRemoteHasMebCoin.Fail.InvalidInputToken -> {
                            "Password is not valid. \n\nพาสเวิร์ดไม่ถูกต้อง"
                        }
                        UserRemoteHasMebCoin.Fail.InvalidToken -> {
                            "InvalidToken"
                        }
                        UserRemoteHasMebCoin.Fail.CannotConnectToMebcoin -> {
                            "CannotConnectToMebcoin"
                        }
                        UserRemoteHasMebCoin.Fail.UnknownError -> {
                            "unknown data error"
                        }
                        else -> {
                            "No internet connection."
                        }
                    }
                    errorMessage.asFailure()
                }
            }
}
