package unnamed;

/**
 * The image loader under the name the readers and shelf use for book thumbnails: its cache types,
 * addresses and cache clearing are {@link ImageLoader}'s.
 */
public final class ThumbnailLoader extends ImageLoader {
    private ThumbnailLoader() {
    }
}
