/*
 * Describes fetching registration agreement descriptions. The Request defaults mean a bare
 * Request() sends user_type "user" with need_agreement_description set to 1.
 */
package com.belroto.meb.dataaccess.webservice.consent.model

import com.belroto.meb.asynctask.webservice.BaseRequest
import unnamed.AgreementData

class UserGetRegisterAgreementDescriptionAPIData {
    /**
     * No token is sent. The only inputs are user_type and the integer flag, on top of whatever
     * BaseRequest adds.
     */
    data class Request(
            val user_type: String = "user",
            val need_agreement_description: Int = 1
    ) : BaseRequest()

    data class Data(
            val agreement_list: MutableList<AgreementData>?
    )

    enum class ErrorCode constructor(val code: Int) {
        InvalidAppId(1),
        InvalidUserType(2),
        FailedToGetRegisterAgreementDescription(3)
    }
}
