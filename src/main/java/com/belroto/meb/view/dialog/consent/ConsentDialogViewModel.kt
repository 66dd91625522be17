/*
 * Holds the consent HTML and the accept and skip button labels.
 */
package com.belroto.meb.view.dialog.consent

class ConsentDialogViewModel(
    val html: String,
    val acceptBtnText: String,
    val skipBtnText: String
)
