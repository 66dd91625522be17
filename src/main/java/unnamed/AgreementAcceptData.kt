/*
 * Gson-mapped pair of nullable agreement id and accept-status integers.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class AgreementAcceptData(
    @field:SerializedName("agreement_id")
    val agreementId: Int?,
    @field:SerializedName("accept_status")
    val acceptStatus: Int?
)
