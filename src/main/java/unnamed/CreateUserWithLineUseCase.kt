/*
 * Creates an account from a name uid. The uid gets a "line-" prefix, and the password is a hash of
 * the prefixed uid plus a fixed suffix. UserCreator then registers the user. Any failure is mapped
 * into a CreateUserResult, and success returns the Success object.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.user.UserCreateUserWithVerify

class CreateUserWithLineUseCase {
    /**
     * Failure outcomes only; success is reported through the separate Success object in the
     * Result's second type slot.
     */
    sealed class CreateUserResult {
        class Failure(val description: String) : CreateUserResult()
        object UserAlreadyExists : CreateUserResult()
        object NetworkFail : CreateUserResult()
    }

    object Success

    suspend fun execute(
        lineNameUid: String,
        fullName: String,
        getAllNewsLetter: Boolean
    ): Result<CreateUserResult, Success> {

        val lineUid = "line-$lineNameUid"
        val password = GlobalState.md5Hex(lineUid + "PASSWORD_SALT_PLACEHOLDER")

        val createResult = UserCreator().createUserWithVerify(
            uid = lineUid,
            password = password,
            firstName = fullName,
            lastName = "",
            gender = Gender.UNDEFINE.type,
            addressCustomerId = 1,
            email = fullName,
            phoneNumber = "",
            pictureUrl = lineNameUid,
            getAllNewsLetter = getAllNewsLetter
        )

        // A null failure means creation succeeded. Otherwise the two known failures get their own
        // results, and any other failure is wrapped with its mapped description.
        createResult.failure?.let { fail ->
            val result = when (fail) {
                UserCreateUserWithVerify.Fail.UserAlreadyHaveUser -> CreateUserResult.UserAlreadyExists
                UserCreateUserWithVerify.Fail.NetworkFail -> CreateUserResult.NetworkFail
                else -> CreateUserResult.Failure(fail.mapToDescription())
            }
            return result.asFailure()
        }

        return Success.asSuccess()
    }
}
