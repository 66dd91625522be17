package unnamed

/**
 * What the shelf's manage-book dialog does with the selected books. Move and Copy first switch the
 * dialog to picking a collection, then come back with the chosen one as their target.
 */
sealed class ManageBookDialogAction {
    object MoveToCloud : ManageBookDialogAction()
    class Move(val collection: BookCollection? = null) : ManageBookDialogAction()
    class Copy(val collection: BookCollection? = null) : ManageBookDialogAction()
    object RemoveFromCollection : ManageBookDialogAction()
    object RemoveFromAllCollection : ManageBookDialogAction()
    object DeleteFile : ManageBookDialogAction()
}
