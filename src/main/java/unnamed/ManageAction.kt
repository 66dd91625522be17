package unnamed

/** What manage mode does with the selected books. */
sealed class ManageAction {
    object MoveToCloud : ManageAction()
    object MoveToArchive : ManageAction()
    object MoveToShelf : ManageAction()
    object RemoveDownload : ManageAction()
    /** To one of the user's collections (its id is the collections row's, as CollectionManager keys them). */
    class MoveToCollection(val collection: BookCollection?) : ManageAction()
    class AddToCollection(val collection: BookCollection?) : ManageAction()
}
