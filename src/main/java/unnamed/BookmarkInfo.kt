package unnamed

/**
 * A collection as shown in the bookmark list; only the name can be changed after creation.
 */
interface BookmarkInfo {
  val collectionId: Int

  var collectionName: String

  val itemCount: Int

  /**
   * Count of selected items.
   */
  val selectedCount: Int
}
