/*
 * Profile editing actions, extending optional gender and birthday input with loading, saving,
 * confirming names and retry.
 */
package com.belroto.meb.setting

import android.widget.EditText

interface IEditProfilePresenter : IOptionalUserProfile {
    fun showProfileDialog()

    fun hideKeyboard()

    fun loadProfile()

    fun onSaveProfile()
    fun onClickConfirm(firstName: EditText, lastName: EditText)
    fun onClickTapToRetry()
}
