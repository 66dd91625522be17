package unnamed

/**
 * Both fields may be null when the JSON omits the key.
 */
data class AgreementAcceptData(
    @field:JsonField("agreement_id")
    val agreementId: Int?,
    @field:JsonField("accept_status")
    val acceptStatus: Int?
)
