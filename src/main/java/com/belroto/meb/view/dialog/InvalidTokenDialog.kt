package com.belroto.meb.view.dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.belroto.meb.R
import unnamed.Navigator

/**
 * Tells the user that the session is no longer valid (the server refused the login token) and
 * sends them to the login screen once they close the message.
 */
object InvalidTokenDialog {
    @JvmStatic
    fun showInvalidTokenDialog(activity: Activity) {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setMessage(R.string.invalid_token)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ -> Navigator.navigateToLogin(activity) }
            .show()
    }

    @JvmStatic
    fun showInvalidTokenDialog(fragment: Fragment) {
        fragment.activity?.let { showInvalidTokenDialog(it) }
    }
}
