/*
 * Interface that extends IDialogArchiveActionPresenter and adds methods for selection, per-action
 * enabling, progress, URI checks, dismissal and Android lifecycle callbacks.
 */
package unnamed

import android.net.Uri
import com.belroto.meb.myshelf.presenter.IDialogArchiveActionPresenter

interface ArchiveActionView : IDialogArchiveActionPresenter {
    fun getAdapter(): PageSelectionState
    fun setActionState(shelfView: MyShelfView, enableState: Boolean)
    fun showProgress()
    fun isArchiveUri(uri: Uri): Boolean
    fun dismiss()
    fun isActionEnabled(action: Int): Boolean
    fun clearSelection()
    fun onPause()
    fun onDestroy()
    fun onStart()
    fun onResume()
}
