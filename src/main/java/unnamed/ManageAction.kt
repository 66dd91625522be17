package unnamed

import com.belroto.meb.dataaccess.webservice.collection.model.CollectionData

/** What manage mode does with the selected books. */
sealed class ManageAction {
    object MoveToCloud : ManageAction()
    object MoveToArchive : ManageAction()
    object MoveToShelf : ManageAction()
    object RemoveDownload : ManageAction()
    class MoveToCollection(val collection: CollectionData?) : ManageAction()
    class AddToCollection(val collection: CollectionData?) : ManageAction()
}
