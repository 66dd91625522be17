package com.belroto.meb.setting

import android.widget.EditText

/**
 * The change-password page's actions: the user's name is loaded, and confirm checks and sends the
 * three password fields.
 */
interface IChangePasswordPresenter {
    fun loadUsername()

    fun onClickConfirmChangePassword(currentPasswordEditText: EditText, newPasswordEditText: EditText, confirmNewPasswordEditText: EditText)
}
