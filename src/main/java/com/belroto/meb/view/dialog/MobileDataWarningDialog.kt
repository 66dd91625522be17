/*
 * Builds and shows a centered, titled dialog that warns about downloading over mobile data,
 * binding a ShowMobileDataWarningViewModel and a MobileNetworkWarningPresenter to the
 * dialog_warning_data_usage layout. Each presenter callback passes the user's choice to
 * onUserConfirmed and then dismisses the dialog.
 */
package com.belroto.meb.view.dialog

import android.view.Gravity
import androidx.fragment.app.FragmentManager
import com.belroto.meb.R
import com.belroto.meb.view.dialog.model.ConfirmationDownloadWithMobileNetwork
import unnamed.FeatureFlags
import unnamed.StringResources
import unnamed.TitledDialogFragment

fun showMobileDataWarningDialog(
    bookFileSize: Double,
    isManyBook: Boolean = false,
    fragmentManager: FragmentManager,
    onUserConfirmed: (ConfirmationDownloadWithMobileNetwork) -> Unit
) {
    // This is declared as null before the presenter so that the presenter's lambda can capture it.
    // It is assigned only after build() and before show(), so the lambda sees the built dialog by
    // the time it runs.
    var showWarningDialogCompose: TitledDialogFragment? = null

    val confirmDownloadWithNetworkPresenter =
        MobileNetworkWarningPresenter { userConfirmation ->
            onUserConfirmed(userConfirmation)
            showWarningDialogCompose?.dismiss()
        }

    val dialogBuilder = TitledDialogFragment.Builder().apply {
        setData(
            ShowMobileDataWarningViewModel(
                bookFileSize = bookFileSize,
                isManyBook = isManyBook,
                showWaitForWifi = FeatureFlags.instance.isDisabled(),
            ),
            R.layout.dialog_warning_data_usage,
            confirmDownloadWithNetworkPresenter
        )
        gravity(Gravity.CENTER)
        title(StringResources.getString(R.string.download_with_mobile_network_title))
    }

    showWarningDialogCompose = dialogBuilder.build()
    showWarningDialogCompose.show(fragmentManager, "")
}
