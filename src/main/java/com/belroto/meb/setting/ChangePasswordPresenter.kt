/*
 * Handles the change-password page. loadUsername refreshes the session and shows the cached
 * username as the title. The confirm action validates three password fields, then sends hashed
 * values through the user manager on a coroutine. Loading is switched on before work starts and
 * off again when validation fails or the request returns.
 */
package com.belroto.meb.setting

import android.widget.EditText
import com.belroto.meb.dataaccess.webservice.model.Result
import unnamed.CoroutineDispatchers
import unnamed.CoroutineLauncher
import unnamed.DispatcherHolder
import unnamed.PageView
import unnamed.ServiceLocator
import unnamed.Utility

class ChangePasswordPresenter(val view: PageView) : IChangePasswordPresenter {

    override fun loadUsername() {
        view.setLoading(true)
        // Both callbacks end the same way, turning loading off and refreshing on; only the title
        // they show differs.
        ServiceLocator.userManager.refreshSession({
            val userCache = ServiceLocator.userManager.getUserCache()
            userCache?.let {
                view.showTitle(it.username)
            }
            view.setLoading(false)
            view.setRefreshing(true)
        }, { errorCode, errorMessage -> // Failure Callback
            view.showTitle(ServiceLocator.userManager.lastErrorMessage ?: "")
            view.setLoading(false)
            view.setRefreshing(true)
        })
    }

    private fun changePassword(currentPassword: String, newPassword: String, confirmNewPassword: String) {

            // Passwords are sent as MD5 hex digests
            val mdCurrentPassword = Utility.md5Hex(currentPassword)
            val mdNewPassword = Utility.md5Hex(newPassword)
            val mdConfirmNewPassword = Utility.md5Hex(confirmNewPassword)
            // The request runs on CoroutineDispatchers.instance, and each outcome launches again
            // on DispatcherHolder.instance before it touches the view.
            CoroutineLauncher.launch(CoroutineDispatchers.instance) {
                val result: Result<String, Boolean> = ServiceLocator.userManager.loginWithToken(mdCurrentPassword,mdNewPassword,mdConfirmNewPassword,1 )
                result.onFail { message ->
                    CoroutineLauncher.launch(DispatcherHolder.instance) {
                        view.setLoading(false)
                        view.showMessage(message)
                    }
                }.onSuccess { resultIsSuccess ->
                    CoroutineLauncher.launch(DispatcherHolder.instance) {
                        view.setLoading(false)
                        // A call that completes can still report false, which shows the failure
                        // message and skips the empty state.
                        if (resultIsSuccess) {
                            view.showMessage("Changing Password is successful!")
                            view.showEmptyState()
                        } else {
                            view.showMessage("Changing Password is failure!")
                        }
                    }
                }
            }
        }

    /**
     * Checks run in order and the first failure wins: with the current password filled, the new
     * one empty and the confirmation filled, focus moves to the new-password field and its message
     * shows. Each failure also turns loading off and refreshing on, undoing what the caller set.
     * The match check compares the plain text, before any hashing.
     */
    private fun validateInputs(currentPasswordEditText: EditText, newPasswordEditText: EditText, confirmNewPasswordEditText: EditText): Boolean {
        when {
            currentPasswordEditText.text.toString() == "" -> {
                currentPasswordEditText.clearFocus()
                currentPasswordEditText.requestFocus()
                view.setLoading(false)
                view.setRefreshing(true)
                view.showMessage("Required field is empty.\n\nกรุณากรอกข้อมูล \"ช่องพาสเวิร์ดปัจจุบัน\"")
                return false
            }
            newPasswordEditText.text.toString() == "" -> {
                newPasswordEditText.clearFocus()
                newPasswordEditText.requestFocus()
                view.setLoading(false)
                view.setRefreshing(true)
                view.showMessage("Required field is empty.\n\nกรุณากรอกข้อมูล \"ช่องพาสเวิร์ดใหม่\"")
                return false
            }
            confirmNewPasswordEditText.text.toString() == "" -> {
                confirmNewPasswordEditText.clearFocus()
                confirmNewPasswordEditText.requestFocus()
                view.setLoading(false)
                view.setRefreshing(true)
                view.showMessage("Required field is empty.\n\nกรุณากรอกข้อมูล \"ช่องยืนยันพาสเวิร์ดใหม่\"")
                return false
            }
            newPasswordEditText.text.toString() != confirmNewPasswordEditText.text.toString() -> {
                confirmNewPasswordEditText.clearFocus()
                confirmNewPasswordEditText.requestFocus()
                view.setLoading(false)
                view.setRefreshing(true)
                view.showMessage("Your confirmed password is not matched.\n\nยืนยันพาสเวิร์ดไม่ตรงกับพาสเวิร์ด")
                return false
            }
            else -> return true
        }
    }

    /**
     * Refreshing is turned off and loading shown before validation; when validation passes,
     * loading stays on until the coroutine callbacks turn it off.
     */
    override fun onClickConfirmChangePassword(currentPasswordEditText: EditText, newPasswordEditText: EditText, confirmNewPasswordEditText: EditText) {
        view.setRefreshing(false)
        view.setLoading(true)
        if (validateInputs(currentPasswordEditText, newPasswordEditText, confirmNewPasswordEditText)) {
            changePassword(currentPasswordEditText.text.toString(), newPasswordEditText.text.toString(), confirmNewPasswordEditText.text.toString())
        }
    }

}
