/*
 * Binds two dialog buttons to presenter calls. Each action calls the presenter first and then
 * closes the dialog.
 */
package unnamed

import com.belroto.meb.myshelf.mycloud.MyCloudPresenter

class MyCloudActions(
    val view: CloudMenuDialogController,
    val presenter: MyCloudPresenter
) {
    fun onPrimaryAction() {
        presenter.confirmDeleteAllFree()
        view.dismissDialog()
    }

    fun onSecondaryAction() {
        presenter.confirmRestoreAll()
        view.dismissDialog()
    }
}
