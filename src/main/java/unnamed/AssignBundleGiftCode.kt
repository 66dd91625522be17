package unnamed

import com.belroto.meb.dataaccess.webservice.bundle.BundleAPI
import com.belroto.meb.dataaccess.webservice.bundle.model.UserAssignBundleTypeByCodeData
import com.belroto.meb.dataaccess.webservice.bundle.model.UserAssignBundleTypeByCodeFailure
import com.belroto.meb.dataaccess.webservice.model.Result
import kotlinx.coroutines.withContext

/**
 * Redeems a bundle gift code for the current user.
 */
class AssignBundleGiftCode(
    private val api: BundleAPI = BundleAPI,
    private val userManager: ReaderUserService = ServiceLocator.getUserManager()
) {

    /**
     * The call runs on the shared dispatcher, not the caller's context.
     */
    suspend fun execute(code: String):
        Result<UserAssignBundleTypeByCodeFailure, UserAssignBundleTypeByCodeData> =
        withContext(CoroutineDispatchers.instance.dispatcher) {
            // an empty token is sent when no user token is present
            api.userAssignBundleTypeByCode(userManager.getUserToken() ?: "", code)
        }
}
