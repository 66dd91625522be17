/*
 * Contract for the consent sheet: the page HTML, accept and skip handling, and dialog hookup.
 */
package com.belroto.meb.view.dialog.consent

import unnamed.BookBottomSheet

interface IConsentPresenter {
    val html: String
    fun onClickAcceptAgreement()
    fun onSkipAgreement()
    fun updateDialog(dialog: BookBottomSheet)
}
