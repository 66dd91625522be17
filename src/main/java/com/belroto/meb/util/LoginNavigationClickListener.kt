/*
 * Dialog button handler that checks the network and then asks the service locator to ensure a
 * login. With no network it shows an offline alert, using a different text when the app code is
 * "NIP", and stops. Both lateinit fields must be assigned before onClick runs, or reading them
 * throws UninitializedPropertyAccessException.
 */
package com.belroto.meb.util

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import com.belroto.meb.AskbookandroidActivity
import unnamed.AlertHandler
import unnamed.AppConfig
import unnamed.ServiceLocator

class LoginNavigationClickListener : DialogInterface.OnClickListener {

    lateinit var alertHandler: AlertHandler
    lateinit var activity: Activity

    override fun onClick(dialog: DialogInterface?, which: Int) {

        if (!NetworkUtil.isNetworkAvailable) {
            if ("NIP" == AppConfig.appCode) {
                alertHandler.showAlertMessage("Internet connection appears to be offline \n\u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e40\u0e0a\u0e37\u0e48\u0e2d\u0e21\u0e15\u0e48\u0e2d\u0e2d\u0e34\u0e19\u0e40\u0e17\u0e2d\u0e23\u0e4c\u0e40\u0e19\u0e47\u0e15\u0e44\u0e14\u0e49")
            } else {
                alertHandler.showAlertMessage("No internet connection detected. Cannot connect to server.")
            }
            return
        }

        // On success NEW_TASK with CLEAR_TASK drops the current back stack, so
        // AskbookandroidActivity becomes the task's only activity; on failure the error text is
        // shown through the alert handler.
        ServiceLocator.getInstance().ensureLoggedIn(
            onSuccess = {
                val login = Intent(activity, AskbookandroidActivity::class.java)
                login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                activity.startActivity(login)
            },
            onFailure = { error ->
                alertHandler.showAlertMessage(error)
            }
        )
    }
}
