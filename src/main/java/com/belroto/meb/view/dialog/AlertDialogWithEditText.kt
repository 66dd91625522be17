package com.belroto.meb.view.dialog

import android.content.Context
import android.widget.EditText
import androidx.appcompat.app.AlertDialog

/**
 * Asks for a text (a code) in the given edit text; onConfirm gets what was typed.
 */
fun showAlertDialogWithEditText(
    context: Context,
    title: String,
    hint: String,
    editText: EditText,
    onConfirm: (String) -> Unit
) {
    editText.hint = hint
    AlertDialog.Builder(context)
        .setTitle(title)
        .setView(editText)
        .setNegativeButton(android.R.string.cancel, null)
        .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm(editText.text.toString()) }
        .show()
}
