/*
 * Shows an alert with fixed English text saying the server cannot be reached; Java callers see it
 * under the class NoInternetConnectionDialog.
 */
@file:JvmName("NoInternetConnectionDialog")

package com.belroto.meb.view.dialog

import android.content.Context

fun showNoInternetConnectionDialog(context: Context) {
    val titleText = "No Internet Connection"
    val descriptionText = "Cannot connect to server"

    context.showAlertDialog(
        title = titleText,
        description = descriptionText
    )
}
