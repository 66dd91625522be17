/*
 * Builds one HTML page for a consent bottom sheet, with a list of links to each agreement's name
 * followed by each agreement's body, coloured from the current theme, and handles the sheet's
 * accept and skip actions. When not opened from the register page, both actions send one status
 * per agreement to the repository on a coroutine. In every case the sheet passed to updateDialog,
 * if any, is dismissed and the matching listener runs.
 */
package com.belroto.meb.view.dialog.consent

import com.belroto.meb.R
import com.belroto.meb.view.ThemeBindingHelper
import unnamed.AcceptStatus
import unnamed.Agreement
import unnamed.AgreementAcceptData
import unnamed.BookBottomSheet
import unnamed.CoroutineDispatchers
import unnamed.CoroutineLauncher
import unnamed.DisplayUtils
import unnamed.ServiceLocator
import unnamed.ValueProducer

class ConsentPresenterImpl(
    val agreements: List<Agreement>,
    val mapOfAgreementVersion: Map<String, Int>,
    val fromRegisterPage: Boolean,
    val onAcceptListener: ValueProducer<Unit>,
    val onSkipListener: ValueProducer<Unit>
) : IConsentPresenter {

    /**
     * Stays null until updateDialog is called, and the handlers skip dismissal while it is null.
     */
    var dialog: BookBottomSheet? = null
    /**
     * Built once in init and not changed afterwards, because the setter is private.
     */
    override var html = ""
        private set

    init {
        // Both text colour rules use the same theme attribute, resolved once at construction, so a
        // later theme change does not restyle the page.
        html += """<html><style>.my_agreement div{color: ${
                    DisplayUtils.colorToHex(
                        DisplayUtils.resolveAttrColor(R.attr.app_theme_text_color)
                    )
                } !important;}.my_agreement p{color: ${
                    DisplayUtils.colorToHex(
                        DisplayUtils.resolveAttrColor(R.attr.app_theme_text_color)
                    )
                } !important;}html{background-color:${
                    DisplayUtils.colorToHex(
                        ThemeBindingHelper.cardBackgroundColor()
                    )
                } !important;}</style><div style="margin-bottom: 30px;"><ul>"""


        // Each link targets "#agreementId", which is the same id the second loop gives to that
        // agreement's heading.
        for (agreement in agreements) {
            html += """<div style="padding-bottom:5px;font-size: 16px;">
            <div style="margin-bottom: 5px;">
            <li><a style="color: ${
                DisplayUtils.colorToHex(
                    ThemeBindingHelper.linkColor()
                )
            };" href="#${agreement.agreementId}"> ${agreement.agreementName}</a>
</li>            </div>"""
        }
        // Closes the list and opens the my_agreement div, whose CSS forces the theme text colour
        // on nested div and p elements.
        html += "</ul><hr style=\"height:1px;margin-bottom: 20px;border-width:0;color:black;background-color:black\"><div class=\"my_agreement\">"

        for (agreement in agreements) {

            // The name and description are inserted as they are, so any markup in the description
            // is rendered.
            html += """<div id="${agreement.agreementId}" style="margin-bottom: 10px;font-weight: bold;font-size: 16px;">
        ${agreement.agreementName}
 </div>${agreement.agreementDescription}"""
        }
        // With an empty agreement list, the page holds only the style block, an empty list and the
        // rule.
        html += "</div></div></html>"
    }

    override fun onClickAcceptAgreement() {
        // From the register page, no consent is sent and only the version map goes to
        // observeReadingProgress.
        if (!fromRegisterPage) {
            // The dismiss and listener calls below run at once, without waiting for this
            // coroutine.
            CoroutineLauncher.launch(CoroutineDispatchers.instance) {
                val agreementAcceptations = agreements.map {
                    AgreementAcceptData(
                        agreementId = it.agreementId,
                        acceptStatus = AcceptStatus.ACCEPT.status
                    )
                }
                ServiceLocator.agreementRepository.userEditConsent(agreementAcceptations).onSuccess {
                    ServiceLocator.agreementRepository.observeReadingProgress(mapOfAgreementVersion)
                }.onFail {
                    ServiceLocator.agreementRepository.observeReadingProgress(mapOfAgreementVersion)
                    ServiceLocator.agreementRepository.observeBooks(agreementAcceptations)
                }
            }
        } else {
            ServiceLocator.agreementRepository.observeReadingProgress(mapOfAgreementVersion)
        }
        dialog?.dismiss()
        onAcceptListener.invoke()
    }

    override fun onSkipAgreement() {
        // Unlike accept, the register-page path makes no repository call at all.
        if (!fromRegisterPage) {
            CoroutineLauncher.launch(CoroutineDispatchers.instance) {
                val agreementSkips = agreements.map {
                    AgreementAcceptData(
                        agreementId = it.agreementId,
                        acceptStatus = AcceptStatus.SKIP.status
                    )

                }
                ServiceLocator.agreementRepository.userEditConsent(agreementSkips).onSuccess {
                    ServiceLocator.agreementRepository.observeReadingProgress(mapOfAgreementVersion)
                }.onFail {
                    ServiceLocator.agreementRepository.observeReadingProgress(mapOfAgreementVersion)
                    ServiceLocator.agreementRepository.observeBooks(agreementSkips)
                }
            }
        }
        dialog?.dismiss()
        onSkipListener.invoke()

    }

    /**
     * Must be called before accept or skip for those calls to close the sheet.
     */
    override fun updateDialog(dialog: BookBottomSheet) {
        this.dialog = dialog
    }
}
