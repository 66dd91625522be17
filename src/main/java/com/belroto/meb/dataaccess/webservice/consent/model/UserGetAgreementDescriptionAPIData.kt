/*
 * Describes the lookup of agreement descriptions by type ID. Request lists the IDs, and Data
 * returns a nullable list of AgreementData.
 */
package com.belroto.meb.dataaccess.webservice.consent.model

import unnamed.AgreementData

class UserGetAgreementDescriptionAPIData {

    data class Request(
            val agreement_type_id_list: List<Int>
    )

    data class Data(
            val agreement_list: MutableList<AgreementData>?
    )

    /**
     * Codes start at 1 and overlap the values used by the other ErrorCode enums, so a code is only
     * meaningful together with this call.
     */
    enum class ErrorCode constructor(val code: Int) {
        InvalidInPutAgreementTypeIdList(1),
        InvalidAgreementTypeId(2),
        FailedToGetAgreementDescription(3)
    }
}
