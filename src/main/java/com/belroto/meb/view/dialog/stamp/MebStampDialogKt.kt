/*
 * Builds a stamp view model, wires a presenter that switches between typed and full-balance stamp
 * use, and shows both in a centered titled dialog with the keyboard raised. Confirming hides the
 * keyboard, passes useStampCount to the callback unless it is -1, then dismisses. Touching the
 * text field goes through the same switch path as the edit toggle.
 */
@file:JvmName("MebStampDialogKt")

package com.belroto.meb.view.dialog.stamp

import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.EditText

import androidx.fragment.app.Fragment

import com.belroto.meb.R

import unnamed.TitledDialogFragment
import unnamed.ResourceHelper
import unnamed.UIUtils

fun Fragment.showMebStampDialog(
    mebStampAvailable: Int,
    stampThreshold: Int,
    stampMaxPercentUse: String,
    useStampViewModelList: List<UsedStampDetail>,
    callback: IMebStampDialogCallBack
) {
    val viewModel = MebStampDialog(
        mebStampAvailable,
        stampThreshold,
        stampMaxPercentUse,
        useStampViewModelList = useStampViewModelList
    )
    // Null until the dialog is built below; the presenter's handlers read it only when invoked,
    // after it has been assigned.
    var dialog: TitledDialogFragment? = null
    val presenter = object : IMebStampDialogPresenter {

        override fun onClickConfirmUseStamp() {
            UIUtils.hideKeyboard(activity)
            if (viewModel.useStampCount.get() != -1)
                callback.mebStampDialogCallBack(viewModel.useStampCount.get())
            dialog?.dismiss()
        }

        override fun onClickEditMebStamp(checkEditMebStamp: Boolean, editText: EditText) {
            activity?.let {
                editText.clearFocus()
                if(checkEditMebStamp){
                    // Fires editTextStamp's callback without any change to the text; it acts only
                    // if editing was already on, and the set below covers switching from off to
                    // on.
                    viewModel.editTextStamp.notifyChange()
                    editText.requestFocus()
                    UIUtils.showKeyboard(it,editText)
                }
                else{
                    UIUtils.hideKeyboard(it,editText)
                }
            }
            viewModel.isCheckEditMebStamp.set(checkEditMebStamp)
        }

        override fun onEditTextStamp(stampUse: String) {

        }

        override fun onTouchEditTextMebStamp(
            isCheckEditMebStamp: Boolean,
            editText: EditText
        ): View.OnTouchListener {
            return object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    onClickEditMebStamp(isCheckEditMebStamp, editText)
                    // Returning false lets the EditText still handle the touch itself, so focus
                    // and cursor placement proceed as usual.
                    return false
                }
            }
        }
    }
    TitledDialogFragment.Builder().apply {
        gravity(Gravity.CENTER)
        title(ResourceHelper.getString(R.string.meb_stamp_title_text_dialog))
        setData(viewModel, R.layout.edit_meb_stamp_dialog, presenter)
    }.build().let {
        dialog = it
        // Without a fragment manager, the dialog is not shown and the keyboard is not raised.
        fragmentManager?.run {
            it.show(this, "")
            activity?.run {
                UIUtils.showKeyboard(this)
            }
        }
    }
}
