/*
 * Wraps a collection taken from one of two sources, local or server; the Factory functions pass
 * null for the other source, and collectionData holds the server data.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.collection.model.CollectionData

class CollectionSource(local: BookCollection? = null, server: CollectionData? = null) {
    val collectionData: CollectionData? = server

    companion object Factory {
        fun fromLocal(local: BookCollection): CollectionSource {
            return CollectionSource(local, null)
        }

        fun fromServer(server: CollectionData): CollectionSource {
            return CollectionSource(null, server)
        }
    }
}
