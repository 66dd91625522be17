package unnamed

import com.belroto.meb.dataaccess.webservice.consent.ConsentApi
import com.belroto.meb.dataaccess.webservice.model.Result

/**
 * The register agreements a new account accepts (Consent.userGetRegisterAgreementDescription). Both
 * callers, the register form and a new sign-in-service identity, ask before an account exists, so
 * the call carries no token.
 */
class fetchBookListLogRepository {

    sealed class Failure {
        abstract val cause: ConsentError.Cause

        class Failed(override val cause: ConsentError.Cause) : Failure()
    }

    suspend fun fetchBookList(): Result<Failure, List<ConsentInfo>> {
        val result = ConsentApi.userGetRegisterAgreementDescription()
        val data = result.success ?: return Result.asFailure(Failure.Failed(causeOf(result.failure)))
        return Result.asSuccess(data.agreement_list.orEmpty().toList())
    }

    private fun causeOf(error: RegisterDescriptionResult.Failure?): ConsentError.Cause = when (error) {
        is RegisterDescriptionResult.Failure.ServerError -> ConsentError.Cause.ServerError(error.code, error.description)
        else -> ConsentError.Cause.FailedToGet
    }
}
