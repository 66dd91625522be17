/*
 * Forwards consent settings to ConsentApi.userEditConsent and returns its Result;
 * ConsentEditResult names the possible outcomes.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.consent.ConsentApi
import com.belroto.meb.dataaccess.webservice.model.Result

class ConsentRepository {

    suspend fun editConsent(consentSettings: List<AgreementAcceptData>): Result<out ConsentEditResult, Boolean> {
        return ConsentApi.userEditConsent(consentSettings)
    }

    /**
     * Loading, Success, Cancelled and Unauthorized are single shared objects, while the two error
     * cases are built per instance.
     */
    sealed class ConsentEditResult {
        object Loading : ConsentEditResult()
        object Success : ConsentEditResult()
        object Cancelled : ConsentEditResult()
        object Unauthorized : ConsentEditResult()
        class ApiError(api: String, method: String) : ConsentEditResult()
        class ServerError(code: Int, description: String) : ConsentEditResult()
    }

}
