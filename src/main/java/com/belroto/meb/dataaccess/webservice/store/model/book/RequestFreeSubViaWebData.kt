/*
 * Holds only string constants, one error identifier for each failure of the
 * free-subscription-via-web call. It has no fields or methods of its own.
 */
package com.belroto.meb.dataaccess.webservice.store.model.book

class RequestFreeSubViaWebData  {
    companion object {
        const val ERROR_NO_FREE_SUBS = "requestFreeSubscriptionViaWebNoFreeSubs"
        const val ERROR_INVALID_SUBS_ID = "requestFreeSubscriptionViaWebInvalidSubsPackageID"
        const val ERROR_ALREADY_USED_PROMO_CODE = "requestFreeSubscriptionViaWebYouAlreadyUsedThisPromoCode"
        const val ERROR_ADULT_ONLY_SUBS = "requestFreeSubscriptionViaWebAdultOnly"
        const val ERROR_CANNOT_ADD_SUBS_TO_MY_SUBS = "requestFreeSubscriptionViaWebCannotAddSubsToMySubs"
    }
}
