/*
 * Checks a user's promotion eligibility for a list of book ids through the promotion web API.
 * PromotionResult lists the failure outcomes a check can return, and PromotionErrorCode pairs
 * named error cases with integer codes.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.store.MebPromotionAPI
import com.belroto.meb.dataaccess.webservice.store.model.UserCheckPromotionAPIData

class PromotionChecker {

    /**
     * Failures from a promotion check; ApiFailure and ErrorWithDescription take arguments but do not store
     * them as properties.
     */
    sealed class PromotionResult {
        object Unavailable : PromotionResult()

        object Unknown : PromotionResult()

        object Expired : PromotionResult()

        object NotEligible : PromotionResult()

        object Success : PromotionResult()

        class ApiFailure(api: String, method: String) : PromotionResult()

        class ErrorWithDescription(code: Int, description: String) : PromotionResult()
    }

    /**
     * Forwards the ids to MebPromotionAPI.userCheckPromotion and returns its Result unchanged,
     * with failures carried as PromotionResult.
     */
    suspend fun checkUserPromotion(bookIds: List<Int>): Result<PromotionResult, UserCheckPromotionAPIData.Data> {
        return MebPromotionAPI.userCheckPromotion(bookIds)
    }

    /**
     * The codes run from 1 to 6 in declaration order.
     */
    enum class PromotionErrorCode(val errorCode: Int) {
        InvalidBookIdList(1),
        InvalidBookId(2),
        InvalidAppId(3),
        InvalidAppPlatform(4),
        InvalidAppVer(5),
        CannotCheckPromotion(6),
    }

}
