/*
 * Declares the presenter contract for account registration: reading the form fields, creating the
 * user, logging in and handling back navigation.
 */
package com.belroto.meb.userAccount

import android.widget.EditText

import com.belroto.meb.setting.IOptionalUserProfile

import unnamed.ViewActions

interface ICreateUserPresenter : ViewActions, IOptionalUserProfile {
    fun onClickRegister(
        etUsername: EditText,
        etPassword: EditText,
        etConfirmPassword: EditText,
        etEmail: EditText,
        etPhone: EditText
    )

    /**
     * Defaults to false, so callers outside the OTP verification flow can omit the flag.
     */
    fun createUser(isVerifyOTPProcess: Boolean = false)

    fun login()

    fun onBackClick()
}
