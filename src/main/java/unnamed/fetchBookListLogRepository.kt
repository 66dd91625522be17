package unnamed

import com.belroto.meb.dataaccess.webservice.consent.ConsentApi
import com.belroto.meb.dataaccess.webservice.model.Result

/**
 * The agreements the signed-in user has yet to accept (Consent.userGetAgreement's popup list).
 */
class fetchBookListLogRepository {

    sealed class Failure {
        abstract val cause: ConsentError.Cause

        class Failed(override val cause: ConsentError.Cause) : Failure()
    }

    suspend fun fetchBookList(): Result<Failure, List<ConsentInfo>> {
        val result = ConsentApi.userGetAgreement(AgreementQuery.POPUP, emptyMap())
        val data = result.success ?: return Result.asFailure(Failure.Failed(causeOf(result.failure)))
        return Result.asSuccess(data.popupList.orEmpty().toList())
    }

    private fun causeOf(error: GetAgreementError?): ConsentError.Cause = when (error) {
        is GetAgreementError.NotFoundUser -> ConsentError.Cause.NotFoundUser
        is GetAgreementError.ServerError -> ConsentError.Cause.ServerError(error.code, error.message)
        else -> ConsentError.Cause.FailedToGet
    }
}
