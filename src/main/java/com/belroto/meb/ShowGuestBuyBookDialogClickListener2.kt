package com.belroto.meb

import android.content.DialogInterface
import unnamed.DialogHelper

/**
 * The type Show guest buy book dialog click listener 2.
 */
class ShowGuestBuyBookDialogClickListener2 : DialogInterface.OnClickListener {

	lateinit var presenter: DialogHelper

	/**
	 * Unlike the first listener, this passes the presenter to a static dialog call instead of
	 * invoking it directly.
	 */
	override fun onClick(dialog: DialogInterface?, which: Int) {
		DialogHelper.showDialog(presenter)
	}
}
