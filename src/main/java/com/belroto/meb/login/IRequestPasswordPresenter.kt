package com.belroto.meb.login

import android.widget.EditText

/**
 * The password confirmation dialog: confirm with the typed password or with a LINE, Facebook or
 * Apple login.
 */
interface IRequestPasswordPresenter {
    fun onClickConfirmWithMeb(requestInput: EditText)
    fun onClickConfirmWithFacbook()
    fun onClickConfirmWithLine()
    fun onClickConfirmWithApple()
}
