/*
 * Screen contract for shelf sync. It covers progress, messages, conflict confirmation, refreshing
 * and the sync dialog.
 */
package unnamed

interface SyncView : OptionMenuPopUpHost {
    val bookMenu: OptionMenuViewModel?
    val syncState: OptionMenuListener?
    fun showProgress()
    fun hideProgress()
    fun showErrorMessage(s : String)
    fun showInfoMessage(s : String?)
    /**
     * Takes a conflict result together with a callback to run on confirmation.
     */
    fun showDialogWithCallback(conflicted: CollectionSync.ConflictResult, onConfirmed: () -> Unit)
    /**
     * By default books, collections and the store all refresh.
     */
    fun refresh(syncBooks: Boolean = true, syncCollections: Boolean = true, syncStore: Boolean = true)
    fun showSyncDialog(message: String = "Syncing books...Please wait.")
    fun hideSyncDialog()
    /** The sync dialog with its default message, while the shelf syncs. */
    fun showSyncComplete() = showSyncDialog()
    fun dismissMenu()
}
