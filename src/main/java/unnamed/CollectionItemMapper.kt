/*
 * Converts BookCollection values, singly or as a list, into CollectionSelectItem entries that
 * carry each collection's id and name.
 */
package unnamed

fun BookCollection.mapToManageBookDialogSelectCollectionItemViewModel(): CollectionSelectItem = CollectionSelectItem(collectionId, name)

fun List<BookCollection>.mapToManageBookDialogSelectCollectionItemViewModels(): List<CollectionSelectItem> = map { it.mapToManageBookDialogSelectCollectionItemViewModel() }
