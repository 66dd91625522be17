/*
 * Mutable resource metadata; of its fields, only path and version feed cacheKey.
 */
package unnamed

import java.util.Locale

class ResourceKey {

    var path: String? = null

    var version: Int = 0

    var etag: String? = null

    var width: Int = 0

    var height: Int = 0

    var mimeType: String? = null

    /**
     * For example, path "Img/A" with version 2 gives "img/a2".
     */
    val cacheKey: String
        get() = path.orEmpty().lowercase(Locale.getDefault()) + version
}
