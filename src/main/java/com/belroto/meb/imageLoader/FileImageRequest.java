/*
 * Loads a local image file into an ImageView or a callback, decoding it with BitmapDecoder and
 * keeping decoded bitmaps in a Glide MemoryCache keyed by the source string. load and preloadSize
 * use the same take-then-put cache pattern: an entry is removed from the cache, used, and then put
 * back, so a hit is cached again afterwards. Caching happens only when both the cache and the
 * bitmap pool were supplied; otherwise every call decodes the file again.
 */
package com.belroto.meb.imageLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.belroto.meb.asynctask.webservice.IGenericCallback;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.signature.ObjectKey;

import unnamed.BitmapDecoder;
import unnamed.ImageCallback;
import unnamed.RequestContext;

public class FileImageRequest extends ImageRequestBuilder {
    /**
     * Pool given to every BitmapResource put in the cache; if it is null, isCacheEnabled turns
     * caching off.
     */
    public final BitmapPool encoder;
    public final MemoryCache cache;

    public FileImageRequest(Context context, RequestContext requestContext, String source, BitmapPool encoder, MemoryCache cache) {
        super(context, requestContext, source, 0);
        this.encoder = encoder;
        this.cache = cache;
    }

    @Override
    public void loadDrawable(ImageCallback<Drawable> callback) {
        // With no view, the size comes only from override, because the view-size fallback in load
        // needs a view.
        load(null, callback);
    }

    @Override
    public void load(ImageView view, ImageCallback<Drawable> callback) {
        if (source == null || source.isEmpty()) {
            if (callback != null) {
                callback.onFailure(new Exception("Image uri is null or empty"), source);
            }
            return;
        }

        // With the default Target.SIZE_ORIGINAL or any non-positive override, each side falls back
        // to the view's current size, which is 0 if the view has not been laid out yet.
        int width = overrideWidth;
        int height = overrideHeight;

        if (width <= 0 && view != null)
            width = view.getWidth();

        if (height <= 0 && view != null)
            height = view.getHeight();

        Bitmap bitmap = null;
        ObjectKey key = new ObjectKey(source);

        if (isCacheEnabled()) {
            // remove rather than get: the entry leaves the cache here and is put back below once a
            // bitmap is in hand.
            Resource<?> resource = cache.remove(key);
            if (resource != null) {
                bitmap = (Bitmap) resource.get();
                if (bitmap != null) {
                    // Rescale the cached bitmap when it does not fit the requested size
                    if (width > 0 &&
                      height > 0 &&
                      (width != bitmap.getWidth() && height != bitmap.getHeight() ||
                                     width == bitmap.getWidth() && height < bitmap.getHeight() ||
                                     height == bitmap.getHeight() && width < bitmap.getWidth())) {
                    // For a 200x100 request and a cached 200x150 bitmap, the width matches and the
                    // height is smaller, so the bitmap is scaled. A cached 200x80 bitmap is kept
                    // as it is, and so is any bitmap when the requested width or height is not
                    // positive.
                    bitmap = BitmapDecoder.scale(bitmap, width, height);
                    }
                }
            }
        }

        // A cache miss, a disabled cache and an empty entry all fall back to decoding the file at
        // the requested size.
        if (bitmap == null) {
            bitmap = BitmapDecoder.decodeFile(source, width, height);
        }

        // If decoding also returns null, the method ends without calling the callback.
        if (bitmap != null) {
            Drawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);

            // The callback can stop the view update through isSafeToAssignImage; with no callback
            // the image is always set.
            if (view != null && (callback == null || callback.isSafeToAssignImage())) {
                if (scaleType == ScaleMode.FIT_CENTER) {
                    view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                } else if (scaleType == ScaleMode.CENTER_CROP)
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view.setImageDrawable(bitmapDrawable);
            }

            // Puts the bitmap, rescaled or not, back under the same key, restoring the entry
            // removed above.
            if (bitmap != null && isCacheEnabled())
                cache.put(key, new BitmapResource(bitmap, encoder));

            if (callback != null)
                callback.onSuccess(bitmapDrawable, source);
        }
    }

    @Override
    public void preload() {
        preloadSize(0, 0);
    }

    @Override
    public void preloadWithCallback(IGenericCallback<Void> callback) {
        preloadSize(0, 0);
        // The callback gets success right after the synchronous preload, whether or not a bitmap
        // was cached.
        callback.onSuccess(null);
    }

    @Override
    public void preloadSize(int width, int height) {
        if (isCacheEnabled()) {
            ObjectKey key = new ObjectKey(source);
            // Same take-then-put as load: an existing entry is removed and put back unchanged,
            // without rescaling it to width and height; only a miss decodes at that size.
            Resource<?> resource = cache.remove(key);

            Bitmap bitmap = null;
            if (resource != null)
                bitmap = (Bitmap) resource.get();
            else
                bitmap = BitmapDecoder.decodeFile(source, width, height);

            if (bitmap != null)
                cache.put(key, new BitmapResource(bitmap, encoder));
        }
    }

    public boolean isCacheEnabled() {
        return cache != null && encoder != null;
    }
}
