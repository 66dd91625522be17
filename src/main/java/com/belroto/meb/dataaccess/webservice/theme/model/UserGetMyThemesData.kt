package com.belroto.meb.dataaccess.webservice.theme.model

/** Theme.userGetMyThemes: the user's default theme and the themes the user may pick. */
data class UserGetMyThemesData(
    val default_theme: ThemeData?,
    val available_theme_list: List<ThemeData>?
)

/** One reader theme: its edition changes when its images do. */
data class ThemeData(
    val theme_id: Int?,
    val theme_edition: Int?,
    val theme_name: String?,
    val theme_level: Int?,
    val background_path: String?,
    val icon_path: String?
)
