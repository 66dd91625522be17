package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.belroto.meb.imageLoader.ImageRequestBuilder;

/**
 * Entry point of image loading: {@code ImageLoader.with(context).load(url)} builds a request.
 * Thumbnails of books are loaded under an address that carries their edition, so a new edition
 * is not served from the cache of the old one.
 */
public class ImageLoader {

    /** Which cache an image belongs to. */
    public enum ImageCacheTypes {
        GENERIC_CACHE,
        STORE_THUMBNAIL_CACHE,
        MY_SHELF_THUMBNAIL_CACHE
    }

    /** The cache types under the name the store grid reads them by. */
    public static final class CacheTypes {
        public static final ImageCacheTypes GENERIC_CACHE = ImageCacheTypes.GENERIC_CACHE;
        public static final ImageCacheTypes STORE_THUMBNAIL_CACHE = ImageCacheTypes.STORE_THUMBNAIL_CACHE;
        public static final ImageCacheTypes MY_SHELF_THUMBNAIL_CACHE = ImageCacheTypes.MY_SHELF_THUMBNAIL_CACHE;
    }

    protected ImageLoader() {
    }

    public static RequestContext with(Context context) {
        return new RequestContext(context);
    }

    /** Loads source into view, sized and scaled as the view is, and tells the callback. */
    public static void load(ImageView view, String source, Integer placeholderId, Integer cornerRadius,
            ImageCallback<Drawable> callback) {
        ImageRequestBuilder builder = with(view.getContext()).load(source);
        if (placeholderId != null) {
            builder.setPlaceholderId(placeholderId);
        }
        if (cornerRadius != null) {
            builder.setCornerRadius(cornerRadius);
        }
        builder.load(view, callback);
    }

    /**
     * The address a cached thumbnail is fetched under: the source with the cache type, the
     * signature (edition), the variant and the file extension as query parameters.
     */
    public static String buildCacheUrl(String uri, ImageCacheTypes cacheType, String signature, String extension,
            String variant) {
        return Uri.parse(uri).buildUpon()
                .appendQueryParameter("cache", cacheType.name().toLowerCase())
                .appendQueryParameter("signature", signature)
                .appendQueryParameter("variant", variant)
                .appendQueryParameter("ext", extension)
                .build().toString();
    }

    /** The address the cache fetches one book's cover of the given size and edition under. */
    public static String getLocalCachePath(String uri, ImageCacheTypes cacheType, String key, String size, String edition) {
        return buildCacheUrl(uri, cacheType, key + "_" + edition, "gif", size);
    }

    /** The cache address of a book's thumbnail (the reader's and shelf's name for {@link #buildCacheUrl}). */
    public static String buildThumbnailPath(String uri, ImageCacheTypes cacheType, String signature, String extension,
            String variant) {
        return buildCacheUrl(uri, cacheType, signature, extension, variant);
    }

    public static String resolveThumbnail(String uri, ImageCacheTypes cacheType, String signature, String extension,
            String variant) {
        return buildCacheUrl(uri, cacheType, signature, extension, variant);
    }

    /** Drops every cached image: the disk cache off the main thread, then memory; then tells the callback. */
    public static void clearAllThumbnails(final CompletionCallback callback) {
        final Context context = GlobalState.getAppContext();
        final android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        new Thread(() -> {
            com.bumptech.glide.Glide.get(context).clearDiskCache();
            main.post(() -> {
                com.bumptech.glide.Glide.get(context).clearMemory();
                if (callback != null) {
                    callback.onComplete();
                }
            });
        }).start();
    }
}
