/*
 * Creates a new local collection named by the given text for the cached user. It stores the
 * collection, posts it on the bus and returns the action that selects it.
 */
package unnamed

class PickedCommentService constructor(
    private val userManager: ReaderUserService,
    private val db : CollectionDao
){

    fun submitPickedComment(commentItem: String?): BookAction{
        // Null or blank text dismisses with no write; with no cached user, the result is Refresh
        // instead.
        if (commentItem == null || commentItem.isBlank()){
            return BookAction.Event.Dismiss
        }
        return userManager.getUserCache()?.let { user ->
            val collection = BookCollection().apply {
                name = commentItem
                username = user.username
                serverId = -1
                // The new collection goes one past the user's highest position; with a highest of
                // 4, it gets 5.
                position = CollectionDao.getMaxPosition(user.username, 0) + 1
                updatedAt = DateTimeUtils.now()
            }
            // The id comes from the insert result, or from a lookup by name and user when the
            // insert returns none; finding neither leaves localId at 0.
            val id = CollectionDao.insertCollections(collection).firstOrNull()?.toInt() ?:
            CollectionDao.findByName(commentItem, user.username)?.id
            collection.localId = id ?: 0
            postBus(CollectionHolder(collection))
            return BookAction.ItemSelected(collection)
        } ?: BookAction.Event.Refresh
    }
}
