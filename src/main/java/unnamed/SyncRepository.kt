/*
 * Contract for fetching and syncing books, bookmarks and collections, pushing or deleting selected
 * items, and resetting.
 */
package unnamed

interface SyncRepository {
	suspend fun fetchAll()
	suspend fun syncBooks()
	suspend fun syncBookmarks()
	suspend fun syncCollections()
	suspend fun pushChanges(items: List<Selectable>, clearAll: Boolean)
	val state: SyncStatus
	suspend fun deleteItems(items: List<Selectable>)
	suspend fun reset()
}
