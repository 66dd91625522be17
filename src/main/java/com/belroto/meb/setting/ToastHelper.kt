/*
 * Shows a message as a short toast; Java can call it as a static method.
 */
package com.belroto.meb.setting

import android.content.Context
import android.widget.Toast

object ToastHelper {
    @JvmStatic
    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
