/*
 * Shows a plain alert with the app icon saying the app cannot run on this device; its OK button
 * and dismiss listener do nothing more.
 */
@file:JvmName("UnsupportedDeviceDialog")

package com.belroto.meb.view.dialog

import android.app.AlertDialog
import android.content.Context
import com.belroto.meb.R

fun Context.showUnsupportedDeviceDialog() {
    val builder = AlertDialog.Builder(this)
    builder.setTitle("Unsupported Device")
        .setIcon(R.drawable.ic_meb)
        .setMessage("The application is unable to run on this device.")
        .setPositiveButton("ok", null)
        .setOnDismissListener { }
    builder.show()
}
