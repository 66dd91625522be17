/*
 * Sends a user's retryable collection changes to the collection API and reports back through one
 * of two callbacks.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.collection.model.CollectionAPI
import com.belroto.meb.dataaccess.webservice.collection.model.UpdateCollectionData
import com.belroto.meb.dataaccess.webservice.collection.model.UpdateCollectionsRequest

class CollectionUpdater(
    private val api: CollectionAPI,
    private val db: CollectionDao
) {
    fun syncCollections(
        username: String,
        token: String,
        version: String,
        onFail: () -> Unit,
        onSuccess: (UpdateCollectionData) -> Unit
    ) {
        // Reads the user's entries from the DAO's companion and keeps only the retryable ones.
        // When none are left, no request is built and neither callback runs.
        CollectionDao.listByUser(username, -2)
            .filter { it.isRetryable() }
            .takeIf { it.isNotEmpty() }
            ?.let {  UpdateCollectionsRequest.create(token, version, it) }
            ?.let {
                // The failure callback's three arguments are dropped. The caller only learns that
                // the call failed.
                api.updateCollections(
                    it,
                    onFail = { _, _, _ -> onFail.invoke() },
                    onSuccess = { data -> onSuccess.invoke(data) }
                )
            }

    }
}
