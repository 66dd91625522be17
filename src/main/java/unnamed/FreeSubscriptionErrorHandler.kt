package unnamed

import com.belroto.meb.dataaccess.webservice.model.asFailure
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Handles errors from free subscription requests.
 * Maps error messages to view states and resumes the continuation with them as a failure.
 */
class FreeSubscriptionErrorHandler(
    private val continuation: Continuation<Any?>
) : (String) -> Unit {

    /**
     * Every error string resolves to a view state, so the continuation is resumed on each call; a
     * second call on the same continuation would throw.
     */
    override fun invoke(error: String) {
        // Matching is exact and case-sensitive; any unlisted or reworded error falls through to
        // UnknownError.
        val viewState = when (error) {
            "requestFreeSubscriptionViaWebAdultOnly" -> FreeSubscriptionViewState.AdultOnly
            "requestFreeSubscriptionViaWebCannotAddSubsToMySubs" -> FreeSubscriptionViewState.CannotAddSubsToMySubs
            "requestFreeSubscriptionViaWebYouAlreadyUsedThisPromoCode" -> FreeSubscriptionViewState.PromoCodeAlreadyUsed
            "requestFreeSubscriptionViaWebNoFreeSubs" -> FreeSubscriptionViewState.NoFreeSubs
            "requestFreeSubscriptionViaWebInvalidSubsPackageID" -> FreeSubscriptionViewState.InvalidSubsPackageId
            else -> FreeSubscriptionViewState.UnknownError
        }
        continuation.resume(viewState.asFailure())
    }
}
