/*
 * Holds the options for one image request and exposes them through chainable setters that return
 * this, so a caller can configure a request and start a load or preload in one expression.
 * Subclasses read the public fields when a load or preload method runs. Several methods are second
 * names for the same setters or loaders and only delegate to them. loadFile does nothing unless a
 * subclass overrides it.
 */
package com.belroto.meb.imageLoader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.belroto.meb.asynctask.webservice.IGenericCallback;
import com.bumptech.glide.request.target.Target;

import java.io.File;

import unnamed.ImageCallback;
import unnamed.ImageLoader;
import unnamed.LoadPriority;
import unnamed.RequestContext;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public abstract class ImageRequestBuilder {
    public enum ScaleMode {
        FIT_CENTER,
        CENTER_CROP,
        CIRCLE_CROP,
        BLUR,
        NONE
    }

    public final String source;
    public final Context context;

    /**
     * SIZE_ORIGINAL is not positive, so by default no override is applied and the size comes from
     * the view or the image.
     */
    public int overrideWidth = Target.SIZE_ORIGINAL;
    public int overrideHeight = Target.SIZE_ORIGINAL;
    public Priority priority = Priority.NORMAL;
    /**
     * A non-zero value selects an Android resource instead of source; subclasses check it before
     * source.
     */
    public int resourceId = 0;
    /**
     * Animation is off by default, and disableAnimation only sets that default again; nothing in
     * this class turns it on.
     */
    public boolean animate = false;
    public ScaleMode scaleType = ScaleMode.NONE;
    public int cornerRadius = 0;
    /**
     * Only strings are stored; setSignatureFromInt and setVariant convert ints by string
     * concatenation, so 42 becomes "42".
     */
    public String signature = null;
    public String fileExtension = null;
    public String variant = null;
    public ImageLoader.ImageCacheTypes cacheType = ImageLoader.ImageCacheTypes.GENERIC_CACHE;
    /**
     * Passed to Glide's diskCacheStrategy; NONE means nothing is written to disk unless saveToDisk
     * switches it to ALL.
     */
    public DiskCacheStrategy memoryPolicy = DiskCacheStrategy.NONE;
    public int placeholderId = 0;
    public boolean showPlaceholder = false;
    public boolean skipMemoryCache = false;
    /** The user folder the store keeps the thumbnail under (the store grid's folder()). */
    public String folder = null;

    public ImageRequestBuilder(Context context, RequestContext requestContext, String source, int resourceId) {
        this.source = source;
        this.context = context;
        this.resourceId = resourceId;
    }

    public abstract void loadDrawable(ImageCallback<Drawable> callback);

    /**
     * Does nothing by default, so fetch on a subclass that does not override loadFile never calls
     * its callback.
     */
    public void loadFile(ImageCallback<File> callback) {

    }

    /** The file download under the name the legacy borrowing screens call it by. */
    public void fetch(ImageCallback<File> callback) {
        loadFile(callback);
    }

    public ImageRequestBuilder setSignatureFromInt(int signature) {
        this.signature = "" + signature;
        return this;
    }

    public ImageRequestBuilder setSignature(String signature) {
        this.signature = signature;
        return this;
    }

    public ImageRequestBuilder setCacheType(ImageLoader.ImageCacheTypes cacheType) {
        this.cacheType = cacheType;
        return this;
    }

    public abstract void load(ImageView view, ImageCallback<Drawable> callback);

    public abstract void preload();

    public abstract void preloadWithCallback(IGenericCallback<Void> callback);

    public abstract void preloadSize(int width, int height);

    public ImageRequestBuilder centerCrop() {
        scaleType = ScaleMode.CENTER_CROP;
        return this;
    }

    public ImageRequestBuilder circleCrop() {
        scaleType = ScaleMode.CIRCLE_CROP;
        return this;
    }

    public ImageRequestBuilder setMemoryPolicy(DiskCacheStrategy policy) {
        memoryPolicy = policy;
        return this;
    }

    public ImageRequestBuilder disableAnimation() {
        animate = false;
        return this;
    }

    public ImageRequestBuilder setShowPlaceholder(boolean enabled) {
        this.showPlaceholder = enabled;
        return this;
    }

    public ImageRequestBuilder setPlaceholderId(int id) {
        this.placeholderId = id;
        return this;
    }

    public ImageRequestBuilder fitCenter() {
        scaleType = ScaleMode.FIT_CENTER;
        return this;
    }

    /**
     * With no callback, a load can neither report failure nor stop the image being set.
     */
    public void loadInto(ImageView target) {
        load(target, null);
    }

    public ImageRequestBuilder override(int width, int height) {
        overrideWidth = width;
        overrideHeight = height;
        return this;
    }

    public ImageRequestBuilder setPriority(Priority priority) {
        this.priority = priority;
        return this;
    }

    public ImageRequestBuilder setCornerRadius(int radius) {
        cornerRadius = radius;
        return this;
    }

    public ImageRequestBuilder setVariant(int value) {
        this.variant = value + "";
        return this;
    }

    public ImageRequestBuilder setFileExtension(String extension) {
        fileExtension = extension;
        return this;
    }

    // The names the store grid gives the same options.
    public ImageRequestBuilder fit() {
        return fitCenter();
    }

    public ImageRequestBuilder resize(int width, int height) {
        return override(width, height);
    }

    public ImageRequestBuilder priority(LoadPriority priority) {
        return setPriority(priority.priority);
    }

    public ImageRequestBuilder cacheType(ImageLoader.ImageCacheTypes cacheType) {
        return setCacheType(cacheType);
    }

    public ImageRequestBuilder cacheKey(String key) {
        return setSignature(key);
    }

    public ImageRequestBuilder id(int id) {
        return setSignatureFromInt(id);
    }

    /** Adds the edition to the key (key_edition), so a new edition is not served from the old one's cache. */
    public ImageRequestBuilder edition(int edition) {
        // For signature "42" and edition 3 the key becomes "42_3"; with no signature it is just
        // "3". Calling it twice appends both editions, as in "42_3_4".
        return setSignature(signature == null ? "" + edition : signature + "_" + edition);
    }

    public ImageRequestBuilder folder(String folder) {
        this.folder = folder;
        return this;
    }

    public ImageRequestBuilder saveToDisk() {
        // ALL lets Glide cache both the downloaded data and the decoded result on disk.
        return setMemoryPolicy(DiskCacheStrategy.ALL);
    }

    public void into(ImageView view, ImageCallback<Drawable> callback) {
        load(view, callback);
    }
}
