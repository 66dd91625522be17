/*
 * Creates an account through the verify-on-create service and reduces the outcome to Success or
 * one of two Failure kinds.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.user.UserCreateUserWithVerify

class CreateUnRegisteredUser {

    object Success

    sealed class Failure {
        object NetworkFailure : Failure()
        class DescriptionFailure(val description: String) : Failure()
    }

    /**
     * Both no failure and a failure saying the user already has an account count as Success. A
     * network failure maps to NetworkFailure, and any other failure maps to DescriptionFailure
     * with its mapped text. The service is always called with integer 0.
     */
    suspend fun execute(email: String?, password: String?): Result<Failure, Success> {
        return CreateUserWithVerifyService().createUserWithVerify(email = email, password = password, integer = 0)
            .failure
            ?.let { failure ->
                when (failure) {
                    UserCreateUserWithVerify.Fail.UserAlreadyHaveUser -> Success.asSuccess()
                    UserCreateUserWithVerify.Fail.NetworkFail -> Failure.NetworkFailure.asFailure()
                    else -> Failure.DescriptionFailure(failure.mapToDescription())
                        .asFailure()
                }
            } ?: Success.asSuccess()
    }
}
