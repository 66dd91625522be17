/*
 * Backs a dialog that either creates a new collection or renames an existing one, choosing the
 * mode by whether collectionId is null. The name field holds the text being edited, and
 * prefillName loads the current name when renaming. onClickConfirmAddNewCollection sends that name
 * to the manager. A successful result or a cancel is reported as a CollectionState through the
 * optional callback, and then closeEvent is raised so the view can dismiss the dialog.
 */
package com.belroto.meb.myshelf.mycollection

import unnamed.BindableField
import unnamed.BookAction
import unnamed.CollectionManager
import unnamed.CollectionState
import unnamed.EventLiveData
import unnamed.ServiceLocator
import unnamed.CollectionRenameResult

class CreateCollectionDialogPresenter(
    private val manager: CollectionManager = ServiceLocator.ui,
    private val resultCallback: ((CollectionState) -> Unit)? = null,
    private val collectionId: Int?) {

    val name = BindableField("")
    val closeEvent = EventLiveData<Boolean>()

    /**
     * A selection that carries no collection is ignored; otherwise the collection is reported as
     * loaded and the dialog closes.
     */
    internal fun handleCreated(result: BookAction.ItemSelected) {
        val collection = result.item ?: return
        resultCallback?.invoke(CollectionState.LoadedState(collection))
        closeEvent.value = true
    }

    internal fun handleAddedToCollection(result: CollectionRenameResult.Data) {
        val collection = result.value ?: return
        resultCallback?.invoke(CollectionState.RefreshingState(collection))
        closeEvent.value = true
    }

    /**
     * Does nothing in create mode or when the manager has no collection with this id, so the field
     * keeps its current text.
     */
    fun prefillName(){
        val collectionId = collectionId ?: return
        val collection = manager.getCollectionById(collectionId) ?: return
        name.set(collection.name)
    }

    fun onClickCancel() {
        resultCallback?.invoke(CollectionState.EmptyState.EMPTY)
        closeEvent.value = true
    }

    fun onClickConfirmAddNewCollection() {
        // A null id means create mode, and only an ItemSelected result reports back and closes the
        // dialog; in rename mode, only a Data result carrying a collection does.
        if(collectionId == null)
        when (val result = manager.createCollection(name.get())) {
            is BookAction.ItemSelected -> handleCreated(result)
            BookAction.Event.Dismiss -> onDuplicateName()
            BookAction.Event.Refresh -> onCreateError()
        }
        else {
            val result = manager.renameCollection(collectionId, name.get())
            when(result){
                CollectionRenameResult.Placeholder.Empty -> { }
                CollectionRenameResult.Placeholder.Loading -> { }
                is CollectionRenameResult.Data -> handleAddedToCollection(result)
            }
        }
    }

    private fun onDuplicateName() {
    }

    private fun onCreateError() {
    }
}
