/*
 * Pairs an optional group name with optional collection and sequence lists; every field may be
 * null.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.collection.model.CollectionData
import com.belroto.meb.dataaccess.webservice.collection.model.CollectionSequenceData

class CollectionGroup(
    val name: String?,
    val collections: List<CollectionData>?,
    val sequences: List<CollectionSequenceData>?
)
