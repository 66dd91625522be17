/*
 * Builds image requests for book thumbnails. Both builders set the version as signature and apply
 * the variant filter. Shelf thumbnails take a file extension that depends on the context and use
 * the shelf cache, while store thumbnails use the fixed extension "large" and the store cache.
 */
package unnamed

import android.content.Context
import com.belroto.meb.imageLoader.ImageRequestBuilder

object ThumbnailRequests {

fun loadMyShelfThumbnail(context: Context, version: Int, bookThumbnailPath: String, variantFilter: Int): ImageRequestBuilder {
    // The settings are applied to the builder that load returns, and that same builder is returned
    // to the caller.
    return ImageLoader.with(context).load(bookThumbnailPath).apply {
        setSignatureFromInt(version)
        setFileExtension(bookThumbnailFileExtension(context))
        setVariant(variantFilter)
        setCacheType(ImageLoader.ImageCacheTypes.MY_SHELF_THUMBNAIL_CACHE)
    }
}

fun loadStoreThumbnail(context: Context, version: Int, bookThumbnailPath: String, variantFilter: Int): ImageRequestBuilder {
    return ImageLoader.with(context).load(bookThumbnailPath).apply {
        setSignatureFromInt(version)
        setFileExtension("large")
        setVariant(variantFilter)
        setCacheType(ImageLoader.ImageCacheTypes.STORE_THUMBNAIL_CACHE)
    }
}
}
