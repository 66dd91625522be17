package com.belroto.meb.view.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * A message dialog with a left button and, when named, a right button; each runs its listener
 * (if any) and closes the dialog. Nothing shows without a context.
 */
fun showAlertDialog(
    context: Context?,
    title: String? = null,
    message: String,
    buttonLeftText: String? = null,
    buttonLeftClickListener: (() -> Unit)? = null,
    buttonRightText: String? = null,
    buttonRightClickListener: (() -> Unit)? = null
): AlertDialog? {
    context ?: return null
    val builder = AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false)
    // The left button is always there (OK unless named): the dialog can't be cancelled otherwise.
    builder.setNegativeButton(buttonLeftText ?: context.getString(android.R.string.ok)) { _, _ -> buttonLeftClickListener?.invoke() }
    buttonRightText?.let { builder.setPositiveButton(it) { _, _ -> buttonRightClickListener?.invoke() } }
    return builder.show()
}
