package unnamed

import com.google.gson.annotations.SerializedName

/** One consent document as the Consent API lists it. */
data class AgreementData(
    @SerializedName("agreement_id") val agreementId: Int?,
    @SerializedName("agreement_type_id") val agreementTypeId: Int?,
    @SerializedName("agreement_title") val title: String?,
    @SerializedName("agreement_description") val description: String?,
    @SerializedName("agreement_version") val version: Int?,
    @SerializedName("is_required") val isRequired: Int?
)
