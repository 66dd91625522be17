/*
 * Converts collection payloads from the web service into local types: a full BookCollection, a row
 * update for the collection table, or an optional CollectionGroup.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.collection.model.CollectionData
import com.belroto.meb.dataaccess.webservice.collection.model.UpdateCollectionData

/**
 * The collection is the server's, for username. A null item_list leaves the books unchanged, while an empty
 * list passes no books to replaceBooks.
 */
fun CollectionData.mapToCollection(
    username: String,
    state: Int
): BookCollection {
    val bjCollection = BookCollection()
    bjCollection.setName(collection_name)
    bjCollection.setServerId(collection_id)
    bjCollection.setUpdatedAt(edit_date)
    bjCollection.setState(state)
    bjCollection.setUsername(username)
    // Each item becomes a Book through its constructor, in item_list order.
    item_list?.let { itemList ->
        val items = itemList.map {
            Book(it)
        }
        bjCollection.replaceBooks(items)
    }
    return bjCollection
}

fun CollectionData.toUpdateData(
    state: Int
): UpdateCollectionTableData {
    // Items are joined into one comma-separated string, so items whose text is 3 and 7 become
    // "3,7". A null list leaves books null, and edit_date goes through formatDateTime.
    return UpdateCollectionTableData(
        state,
        collection_id,
        collection_name,
        editDate = edit_date.formatDateTime(),
        books = item_list?.joinToString(",")
    )
}

fun UpdateCollectionData?.toUpdateRequest(): CollectionGroup? {
    // A null receiver yields null. Otherwise version becomes the name, and the collections and
    // sequence number list are passed through.
    return this?.let { it ->
        CollectionGroup(
            name = it.version,
            collections = it.collections,
            sequences = it.collection_sequence_no_list
        )
    }
}
