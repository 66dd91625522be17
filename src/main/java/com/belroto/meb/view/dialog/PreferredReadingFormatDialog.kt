/*
 * Shows a centered, titled dialog without a close icon where the user picks EPUB or PDF for a
 * first file download. The presenter forwards the choice to onFileTypeSelected and then dismisses
 * the dialog.
 */
package com.belroto.meb.view.dialog

import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.fragment.app.FragmentManager
import com.belroto.meb.R
import unnamed.ContentFormat
import unnamed.DeviceUtils
import unnamed.DisplayUtils
import unnamed.StringResources
import unnamed.TitledDialogFragment

fun FragmentManager?.showPreferredReadingFormatDialog(
    onFileTypeSelected: (type: ContentFormat) -> Unit
) {
    var showReadingFormatDialog: TitledDialogFragment? = null

    val presenter = PreferredReadingFormatPresenter { type ->
        onFileTypeSelected(type)
        showReadingFormatDialog?.dismiss()
    }

    val builderChooseReadingFormatDialog = TitledDialogFragment.Builder().apply {
        setData(null, R.layout.dialog_preferred_reading_format, presenter)
        hideCloseIcon()
        title(StringResources.getString(R.string.first_file_download))
        gravity(Gravity.CENTER)
        // The width is a share of the shorter screen side: 70% on tablets and 80% otherwise. For
        // example, a 1080 px shorter side gives 1080*80/100 = 864 px on a phone.
        size(
            if (DeviceUtils.isTablet()) {
                (DisplayUtils.getScreenMinPx(DisplayUtils.getAppContext()).toInt() * 70) / 100
            } else {
                (DisplayUtils.getScreenMinPx(DisplayUtils.getAppContext()).toInt() * 80) / 100
            }, WRAP_CONTENT
        )
    }

    showReadingFormatDialog = builderChooseReadingFormatDialog.build()
    // The receiver is nullable, so with no FragmentManager the dialog is built but never shown.
    this?.let {
        showReadingFormatDialog.show(it, "")
    }
}
