package unnamed

/** What manage mode does with the selected books. */
sealed class ManageAction {
    object MoveToCloud : ManageAction()
    object MoveToArchive : ManageAction()
    object MoveToShelf : ManageAction()
    object RemoveDownload : ManageAction()
    /** Out of the collection the shelf shows (the book mover's move to CloudSync from a collection). */
    object RemoveFromCollection : ManageAction()
    /** To one of the user's collections (its id is the collections row's, as CollectionManager keys them). */
    class MoveToCollection(val collection: BookCollection?) : ManageAction()
    class AddToCollection(val collection: BookCollection?) : ManageAction()
}
