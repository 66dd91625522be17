/*
 * Maps the row chosen in a gender choice dialog to a call on the listener's onGenderSelected.
 */
package com.belroto.meb.dialog.fragmentdialog

import android.content.DialogInterface

import unnamed.Gender
import unnamed.UserInfoListener

class GenderClickListener : DialogInterface.OnClickListener {
    /**
     * Must be assigned before the first click, or the lateinit read throws; rows other than 0 to 2
     * do nothing.
     */
    lateinit var callback: UserInfoListener

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (which) {
            0 -> callback.onGenderSelected(Gender.MALE)
            1 -> callback.onGenderSelected(Gender.FEMALE)
            2 -> callback.onGenderSelected(Gender.OTHER)
        }
    }

}
