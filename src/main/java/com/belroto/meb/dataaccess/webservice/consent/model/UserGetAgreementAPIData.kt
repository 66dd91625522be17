/*
 * Models the agreement fetch. Request carries a token, page, user type and an optional map of
 * known versions. Data returns a version map and a popup_list of AgreementData, and either may be
 * null.
 */
package com.belroto.meb.dataaccess.webservice.consent.model

import com.belroto.meb.asynctask.webservice.BaseRequest
import com.google.gson.annotations.SerializedName
import unnamed.AgreementData

class UserGetAgreementAPIData {

    data class Request(
            val token: String,
            val page: String,
            val user_type: String,
            val version_list: Map<String, Int>?) : BaseRequest()

    /**
     * SerializedName maps the snake_case JSON keys to camelCase properties. Both are nullable
     * because Gson leaves a property null when its key is absent.
     */
    data class Data(

            @SerializedName("version_list")
            val versionList: HashMap<String, Int>?,

            @SerializedName("popup_list")
            val popupList: MutableList<AgreementData>?
    )

    enum class ErrorCode constructor(val code: Int) {
        // 獲取同意書資料
        InvalidToken(1),
        InvalidUserId(2),
        FailedToGetAgreement(3),
        InvalidNotFoundUser(4),
        InvalidAppId(5)
    }
}
