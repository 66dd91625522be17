/*
 * Shows the cloud management menu as a titled dialog and keeps hold of it so that only one is open
 * at a time. The menu data comes from the constructor or from setCloudData, and showDialog reads
 * it when it builds the dialog. The dialog's dismiss listener calls onDialogDismissed, which drops
 * the dialog and the stored callback so that a later showDialog can build a new one.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.belroto.meb.R

class CloudMenuDialogController(
    myCloudManager: MyCloudManager,
    dialogToDisplay: MyCloudActions?,
) {
    private var dialog: TitledDialogFragment? = null
    private var onActionSelected: (EditMode) -> Unit = {}
    private var cloudData: MyCloudActions? = null

    init {
        // Store the menu to display when the dialog is shown
        this.cloudData = dialogToDisplay
    }

    fun dismissDialog() {
        dialog?.dismiss()
    }

    fun onDialogDismissed() {
        dialog = null
        onActionSelected = {}
    }

    fun setCloudData(cloudData: MyCloudActions?) {
        this.cloudData = cloudData
    }

    fun showDialog(
        fragmentHost: FragmentManager?,
        tag: String,
        onActionSelected: (EditMode) -> Unit,
    ) {
        // While a dialog is held, a second call returns here, so it opens nothing and keeps the
        // first callback.
        if (dialog != null) return

        this.onActionSelected = onActionSelected

        val builder = TitledDialogFragment.Builder().apply {
            title(R.string.manage_cloud_button_label.getString())
            setData(
                layoutId = R.layout.dialog_manage_mycloud,
                data = cloudData
            )
            // On a tablet the width is 80% of the screen, so 1080 px gives 864, and the dialog is
            // centred; on a phone it fills the width at the bottom.
            size(
                width = if (AppConfig.isTablet) (UIUtils.getScreenWidth(GlobalState.getAppContext()).let { it * 0.8 }).toInt() else ViewGroup.LayoutParams.MATCH_PARENT,
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            )
            gravity(gravity = if (AppConfig.isTablet) Gravity.CENTER else Gravity.BOTTOM)
        }

        dialog = builder.build()
        dialog?.apply {
            setEditModeText("")

            val drawable: Drawable = UIUtils.getDrawable(R.drawable.arrow_left)
            setIconDrawable(drawable)

            // Clearing the held dialog on dismiss is what lets showDialog open it again.
            setDismissListener {
                onDialogDismissed()
            }
        }

        fragmentHost?.let {
            dialog?.show(it, tag)
        }
    }
}
