/*
 * Builds and shows a non-cancelable consent dialog for a list of agreements. A presenter built
 * from the agreements and their versions supplies the HTML, and isRegistration picks the button
 * labels. Tablets use wrap-content width with a fixed height; phones use the screen size minus
 * margins. After showing, the presenter is handed the fragment.
 */
package com.belroto.meb.view.dialog.consent

import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import com.belroto.meb.R
import unnamed.Agreement
import unnamed.DismissListener
import unnamed.DisplayUtils
import unnamed.GlobalState
import unnamed.StringResources
import unnamed.TitledDialogFragment

fun FragmentManager.showConsentDialog(
    agreements: List<Agreement>,
    mapOfAgreementVersion: Map<String, Int> = emptyMap(),
    onAcceptListener: () -> Unit,
    onSkipListener: () -> Unit,
    dismissListener: DismissListener? = null,
    isRegistration: Boolean = false
) {
    // With an empty list nothing is shown and neither listener is called.
    if (agreements.isEmpty()) {
        return
    }

    val consentPresenter: IConsentPresenter =
        ConsentPresenterImpl(agreements, mapOfAgreementVersion, isRegistration, onAcceptListener, onSkipListener)

    val model = ConsentDialogViewModel(
        consentPresenter.html,
        if (isRegistration) StringResources.getString(R.string.consent_accept_and_register_btn_dialog) else StringResources.getString(R.string.consent_accept_btn_dialog),
        if (isRegistration) StringResources.getString(R.string.consent_skip_register_btn_dialog) else StringResources.getString(R.string.consent_skip_btn_dialog)
    )
    val builder = TitledDialogFragment.Builder()
    builder.title(StringResources.getString(R.string.consent_title_dialog))
    // On a phone, for example, a 1080 px wide screen with a 64 px margin dimen gives a width of
    // 1016 px.
    builder.size(
        if (DisplayUtils.isTablet()) WindowManager.LayoutParams.WRAP_CONTENT else DisplayUtils.getScreenWidth(GlobalState.getAppContext()).toInt() - DisplayUtils.getDimenPx(
            R.dimen.consent_dialog_margin
        ).toInt(),
        if (DisplayUtils.isTablet()) DisplayUtils.getDimenPx(R.dimen.consent_height_dialog).toInt() else DisplayUtils.getScreenHeight(GlobalState.getAppContext()).toInt() - DisplayUtils.getDimenPx(
            R.dimen.consent_dialog_margin_top
        ).toInt()
    )
    builder.gravity(Gravity.CENTER)
    builder.setData(model, R.layout.dialog_consent_agreement_list, consentPresenter)
    val dialogFragment = builder.build()
    dialogFragment.setDismissListener(dismissListener)
    // Closing the dialog counts as skipping the agreements.
    dialogFragment.setCloseClickListener(View.OnClickListener {
        consentPresenter.onSkipAgreement()
    })
    dialogFragment.setExpanded(false)
    dialogFragment.setCancelable(false)
    // showNow commits the fragment immediately, so it exists before the presenter receives it on
    // the next line.
    dialogFragment.showNow(this, "")
    consentPresenter.updateDialog(dialogFragment)
}
