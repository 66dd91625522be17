/*
 * Forwards a dialog click to presenter.onGuestBuyBookClicked; presenter must be assigned before
 * any click.
 */
package com.belroto.meb

import android.content.DialogInterface
import unnamed.DialogHelper

class ShowGuestBuyBookDialogClickListener1 : DialogInterface.OnClickListener {
	lateinit var presenter: DialogHelper

	override fun onClick(dialog: DialogInterface?, which: Int) {
		presenter.onGuestBuyBookClicked()
	}
}
