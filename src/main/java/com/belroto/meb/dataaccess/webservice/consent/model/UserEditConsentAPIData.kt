/*
 * Holds the request body for editing a user's consent and the numeric error codes that edit can
 * return.
 */
package com.belroto.meb.dataaccess.webservice.consent.model

import unnamed.AgreementAcceptData

class UserEditConsentAPIData {

    /**
     * Leaving out agreement_list sends an empty list rather than null.
     */
    data class Request(
            val token: String,
            val agreement_list: List<AgreementAcceptData> = emptyList()
            )

    enum class ErrorCode constructor(val code: Int) {
        InvalidToken(1),
        InvalidUserId(2),
        InvalidAgreementList(3),
        InvalidAgreementId(4),
        InvalidAcceptStatus(5),
        FailedToEditConsent(6),
        CannotEditConsent(7)
    }
}
