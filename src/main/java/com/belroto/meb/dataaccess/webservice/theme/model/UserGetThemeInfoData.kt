package com.belroto.meb.dataaccess.webservice.theme.model

/** Theme.userGetThemeInfo: the asked themes in full. */
data class UserGetThemeInfoData(
    val theme_list: List<ThemeData>?
)
