/*
 * Shows a dialog whose layout binding delegates to CreateCollectionDialogPresenter. The id given
 * to newInstance travels through the fragment arguments, selects edit or new mode, and reaches the
 * presenter with the callback. The presenter's closeEvent dismisses the dialog, and dismissal
 * hides the keyboard.
 */
package unnamed

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.lifecycle.Observer
import com.belroto.meb.R
import com.belroto.meb.myshelf.mycollection.CreateCollectionDialogPresenter
import com.belroto.meb.view.getBinding

/** Dialog to create or rename a shelf collection. */
class CreateCollectionDialog : BaseDialogFragment() {

    /**
     * Read only when onCreateView builds the presenter, so setCallback must run before the view is
     * created to take effect.
     */
    private var callback: ((CollectionState) -> Unit)? = null

    private var mBinding: CreateCollectionBase? = null
    private var presenter: CreateCollectionDialogPresenter? = null

    fun setCallback(callback: ((CollectionState) -> Unit)?) {
        this.callback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = getBinding<CreateCollectionBase>(R.layout.dialog_create_collection, container)
        // Null when no arguments were set, which newInstance does only for a null id, so null
        // means new-collection mode.
        val collectionId: Int? = arguments?.getInt("argId")
        val presenter = CreateCollectionDialogPresenter(resultCallback = this.callback, collectionId = (collectionId))
        // Observed with the fragment as owner; any close event from the presenter dismisses the
        // dialog.
        presenter.closeEvent.observe(this, Observer {
            dismiss()
        })
        presenter.prefillName()
        this.presenter = presenter

        mBinding?.let {
            it.setPresenter(presenter)
            it.setEditMode(collectionId != null)
            // Any editor action, such as the keyboard's done key, confirms the name, and returning
            // true consumes the event.
            it.nameEdit.setOnEditorActionListener { _, _, _ ->
                this.presenter?.onClickConfirmAddNewCollection()
                true
            }

            it.nameEdit.requestFocus()
        }

        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return mBinding?.root
    }

    /**
     * Hides the keyboard that the focus request below may have opened.
     */
    override fun onDismiss(dialog: DialogInterface) {
        activity?.let { UIUtils.hideKeyboard(it) }
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT)
        activity?.let { UIUtils.adjustWindow(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {
        /** @param collectionId non-null shows in edit-name mode, null shows in
         * new-collection mode. */
        fun newInstance(collectionId: Int?): CreateCollectionDialog {
            val dialog = CreateCollectionDialog()
            if (collectionId != null) {
                val args = Bundle()
                args.putInt("argId", collectionId)
                dialog.arguments = args
            }
            return dialog
        }
    }
}
