package com.belroto.meb.view.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * A message dialog: an accept button (OK unless named) that runs onAction, a cancel button when
 * one is named, and a neutral button when one is named. allowCancel lets back or an outside touch
 * close it. Nothing shows without a context.
 */
fun showAlertDialog(
    context: Context?,
    title: String? = null,
    description: String? = null,
    allowCancel: Boolean = false,
    cancelTitle: String? = null,
    acceptTitle: String? = null,
    onAction: (() -> Unit)? = null,
    neutralButtonText: String? = null,
    neutralButtonListener: (() -> Unit)? = null,
    cancelListener: (() -> Unit)? = null,
): AlertDialog? {
    context ?: return null
    val builder = AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(description)
        .setCancelable(allowCancel)
        .setPositiveButton(acceptTitle ?: context.getString(android.R.string.ok)) { _, _ -> onAction?.invoke() }
    cancelTitle?.let { builder.setNegativeButton(it) { _, _ -> cancelListener?.invoke() } }
    neutralButtonText?.let { builder.setNeutralButton(it) { _, _ -> neutralButtonListener?.invoke() } }
    return builder.show().apply { setCanceledOnTouchOutside(allowCancel) }
}

/** The same dialog, shown from this context. */
fun Context?.showAlertDialog(
    title: String? = null,
    description: String? = null,
    allowCancel: Boolean = false,
    cancelTitle: String? = null,
    acceptTitle: String? = null,
    onAction: (() -> Unit)? = null,
): AlertDialog? = showAlertDialog(this, title, description, allowCancel, cancelTitle, acceptTitle, onAction)

/** A two-button dialog whose cancel button also acts: each button runs its own listener. */
fun Context?.showAlertDialog(
    title: String?,
    description: String?,
    negativeButtonText: String,
    negativeButtonClickListener: () -> Unit,
    positiveButtonText: String,
    positiveButtonClickListener: () -> Unit,
): AlertDialog? {
    this ?: return null
    return AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(description)
        .setNegativeButton(negativeButtonText) { _, _ -> negativeButtonClickListener() }
        .setPositiveButton(positiveButtonText) { _, _ -> positiveButtonClickListener() }
        .show()
}

/** A confirmation: the OK button runs clickListener, the cancel button only closes. */
fun Context?.showAlertDialog(
    title: String?,
    description: String?,
    cancelButtonMessage: String,
    okButtonMessage: String,
    clickListener: () -> Unit,
): AlertDialog? = showAlertDialog(this, title, description, false, cancelButtonMessage, okButtonMessage, clickListener)

/**
 * An alert with a message and a negative and a positive button, each with its own action; flag
 * lets a tap outside or back cancel it.
 */
fun showAlertDialog(
    context: Context?,
    title: String? = null,
    alertMessage: String,
    flag: Boolean = false,
    negativeText: String? = null,
    negativeListener: (() -> Unit)? = null,
    positiveText: String? = null,
    positiveListener: (() -> Unit)? = null,
): AlertDialog? = showAlertDialog(
    context, title, alertMessage, flag, negativeText, positiveText, positiveListener,
    cancelListener = negativeListener
)

/** A confirm dialog whose positive button runs [onPositive]; the negative one only closes it. */
@JvmName("showConfirmAlertDialog")
fun showAlertDialog(
    context: Context?,
    title: String?,
    content: String?,
    negativeButtonText: String?,
    positiveButtonText: String?,
    onPositive: () -> Unit,
): AlertDialog? = showAlertDialog(context, title, content, false, negativeButtonText, positiveButtonText, onPositive)

/** The confirm dialog above under the parameter names the permission settings dialog calls it with. */
@JvmName("showSettingsAlertDialog")
fun showAlertDialog(
    context: Context?,
    title: String?,
    message: String,
    cancelButtonText: String?,
    positiveButtonText: String?,
    onPositiveButtonClick: () -> Unit,
): AlertDialog? = showAlertDialog(context, title, message, false, cancelButtonText, positiveButtonText, onPositiveButtonClick)
