package unnamed

/**
 * What the shelf's manage-book dialog does with the selected books. Move and Copy first switch the
 * dialog to picking a collection, then come back with the chosen one as their target.
 */
sealed class BookItem3 {
    object MoveToCloud : BookItem3()
    class Move(val collection: BookCollection? = null) : BookItem3()
    class Copy(val collection: BookCollection? = null) : BookItem3()
    object RemoveFromCollection : BookItem3()
    object RemoveFromAllCollection : BookItem3()
    object DeleteFile : BookItem3()
}
