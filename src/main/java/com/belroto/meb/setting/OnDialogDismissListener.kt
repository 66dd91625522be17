/*
 * Declares onDismiss again as abstract, so every implementer must supply it.
 */
package com.belroto.meb.setting

import unnamed.DismissListener

interface OnDialogDismissListener : DismissListener {
    override fun onDismiss()
}
