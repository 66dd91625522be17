// Stand-in for the App Indexing API (play-services-appindexing, not served) under the names the
// book detail screen uses: the same client, action and API as AppIndexClient, AppIndexAction and
// AppIndexing.appIndexApi; nothing is sent to Google.
package unnamed

import android.content.Context
import android.net.Uri

class IndexingApiClient private constructor(apis: List<Any>) : AppIndexClient(apis) {
    class Builder(context: Context) {
        private val apis = mutableListOf<Any>()

        fun addApi(api: Any): Builder = apply { apis.add(api) }

        fun build(): IndexingApiClient = IndexingApiClient(apis)
    }
}

object IndexAction {
    fun newAction(type: String, title: String, webUrl: Uri?, appUri: Uri?): AppIndexAction =
        AppIndexAction.create(type, title, webUrl, appUri)
}
