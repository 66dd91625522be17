/*
 * Receives the stamp count confirmed in the stamp dialog, never -1 there.
 */
package com.belroto.meb.view.dialog.stamp

interface IMebStampDialogCallBack {
    fun mebStampDialogCallBack(stampCount : Int)
}
