package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.user.T1CAPI

/**
 * The 1 card point balance of the signed-in user (T1C.userGetCustomerInfoT1C), kept after the
 * first fetch until a forced refresh.
 */
class T1cManager {
    private var balance: Int? = null

    suspend fun getCustomerInfo(forceRefresh: Boolean): Result<T1CAPI.UserGetCustomerInfoT1CError, Int> {
        balance?.takeIf { !forceRefresh }?.let { return it.asSuccess() }
        val user = GlobalState.getCurrentUser()
        val result = T1CAPI.userGetCustomerInfoT1C(user.getToken() ?: "", user.getTheOneCustomerMobileId() ?: "")
        val data = result.success ?: return result.failure!!.asFailure()
        val points = data.total_balance_point ?: 0
        balance = points
        return points.asSuccess()
    }
}
