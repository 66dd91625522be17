package unnamed

import com.belroto.meb.dataaccess.webservice.collection.model.CollectionData
import com.belroto.meb.dataaccess.webservice.collection.model.UpdateCollectionData

/**
 * username is stored through setName. A null item_list leaves the books unchanged, while an empty
 * list passes no books to replaceBooks.
 */
fun CollectionData.mapToCollection(
    username: String,
    state: Int
): BookCollection {
    val bjCollection = BookCollection()
    bjCollection.setFilterLabel(collection_name)
    bjCollection.setFilterType(collection_id)
    bjCollection.setUpdatedAt(edit_date)
    bjCollection.setState(state)
    bjCollection.setName(username)
    item_list?.let { itemList ->
        val items = itemList.map {
            Book(it)
        }
        bjCollection.replaceBooks(items)
    }
    return bjCollection
}

fun CollectionData.mapToDbTable(
    state: Int
): UpdateCollectionTableData {
    return UpdateCollectionTableData(
        state,
        collection_id,
        collection_name,
        edit_date = edit_date.formatDateTime(),
        item_count = item_list?.joinToString(",")
    )
}

/**
 * A null receiver returns null.
 */
fun UpdateCollectionData?.toUpdateRequest(): CollectionGroup? {
    return this?.let { it ->
        CollectionGroup(
            version = it.version,
            collections = it.collections,
            seq_list = it.collection_sequence_no_list
        )
    }
}
