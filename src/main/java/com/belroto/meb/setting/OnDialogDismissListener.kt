package com.belroto.meb.setting

interface OnDialogDismissListener {
    fun onDismiss()
}
