/*
 * Builds and shows a centered, titled stamp information dialog with no close icon, filled with the
 * given max percent text. dialog is declared first and then assigned the result of the builder,
 * and the presenter callbacks read it only when clicked, so both buttons reach the built dialog.
 * OK dismisses it, while more info opens a web view page before dismissing.
 */
package unnamed

import android.view.Gravity
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import com.belroto.meb.R
import com.belroto.meb.webview.model.WebViewPageInitialData

internal fun FragmentManager.showStampInfoDialog(maxPercentUse: String) {
    /**
     * Declared before the dialog is built so that the button callbacks can reach it
     */
    var dialog: TitledDialogFragment? = null

    dialog = TitledDialogFragment.Builder().run {
        title(R.string.dialog_stamp_info_title.asStringRes())
        // The width comes from a dimension resource and the height wraps the content.
        size(UIUtils.getDimenPx(R.dimen.dialog_stamp_info_width).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        hideCloseIcon()
        gravity(Gravity.CENTER)
        setData(
            data = StampInfoDialogText(maxPercentUse),
            layoutId = R.layout.dialog_meb_stamp_info,
            presenter = object : StampInfoDialogPresenter {
                override fun onOkClicked(data: StampInfoDialogText) {
                    dialog?.dismiss()
                }

                override fun onMoreInfoClicked(data: StampInfoDialogText) {
                    // Opens the stamp information page with its own title, then dismisses the
                    // dialog.
                    dialog?.navigateToWebViewActivityNew(data = WebViewPageInitialData.create(
                        url = "https://www.bookshop.example/webview.php?action=information_stamp",
                        pageTitle = R.string.stamp_info_page_title.asStringRes()
                    ))
                    dialog?.dismiss()
                }

            }
        )
        build()
    }

    // Shown on the receiving FragmentManager with an empty tag.
    dialog?.show(this, "")
}
