package com.belroto.meb.dataaccess.webservice.user.model.login

/**
 * The user's profile as getUserInfo returns it.
 */
data class UserInfoData(
    val user_id: String?,
    val username: String?,
    val user_firstname: String?,
    val user_lastname: String?,
    val display_name: String?,
    val user_gender: String?,
    val user_birthday: String?,
    val email: String?,
    val phone: String?,
    val news_letter: Int?,
    val facebook_id: String?,
    val is_line_match: Int?,
    val is_match_apple: Int?,
    val user_type: String?,
    val is_activate_coin_account: Int?,
    val t1c_email: String?
)
