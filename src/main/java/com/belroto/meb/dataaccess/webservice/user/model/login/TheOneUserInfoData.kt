package com.belroto.meb.dataaccess.webservice.user.model.login

/**
 * The 1 card customer's details, sent back when a login finds no linked account.
 */
data class TheOneUserInfoData(
    val customer_mobile_id: String?,
    val firstname_th: String?,
    val lastname_th: String?,
    val firstname_en: String?,
    val lastname_en: String?
)
