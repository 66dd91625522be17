package unnamed;

import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemoryCache;

/**
 * The memory cache of the stacked pack covers (keyed by their file path), one sixteenth of the
 * heap, made on first use.
 */
public final class MemoryCacheProvider {
    private static MemoryCache cache;

    private MemoryCacheProvider() {
    }

    public static synchronized MemoryCache getCache() {
        if (cache == null) {
            cache = new LruResourceCache(Runtime.getRuntime().maxMemory() / 16);
        }
        return cache;
    }
}
