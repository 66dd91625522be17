package com.belroto.meb.setting

/**
 * Implemented by the activity that hosts the settings; told when the user has been logged out.
 * isForced is true when the server ended the session (an invalid token).
 */
interface LogoutListener {
    fun onLogoutSuccess(isForced: Boolean = false)
}
