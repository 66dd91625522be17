package com.belroto.meb.view.dialog.stamp

import android.view.View
import android.widget.EditText

/**
 * Actions of the stamp dialog: confirm the stamps to use, switch to typing the count, and the
 * typed count.
 */
interface IMebStampDialogPresenter {
    fun onClickConfirmUseStamp()

    fun onClickEditMebStamp(checkEditMebStamp: Boolean, editText: EditText)

    fun onEditTextStamp(stampUse: String)

    fun onTouchEditTextMebStamp(isCheckEditMebStamp: Boolean, editText: EditText): View.OnTouchListener
}
