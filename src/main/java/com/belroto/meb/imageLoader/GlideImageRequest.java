/*
 * Runs image requests through Glide, for a URL or path string or for an Android resource id.
 * buildRequest turns the options stored on ImageRequestBuilder into a Glide RequestBuilder. Every
 * load and preload method calls it, stops if it returns null, and then attaches a view, a custom
 * target or a listener before starting the load. Each of these methods catches
 * IllegalArgumentException raised while starting the request and logs it; only loadDrawable also
 * reports it to the callback. Results reach ImageCallback through CallbackRequestListener or
 * through anonymous targets.
 */
package com.belroto.meb.imageLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.belroto.meb.R;
import com.belroto.meb.asynctask.webservice.IGenericCallback;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import java.io.File;

import unnamed.BlurTransformation;
import unnamed.BookStorage;
import unnamed.GlobalState;
import unnamed.ImageCallback;
import unnamed.ImageLoader;
import unnamed.RequestContext;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.Transition;

public class GlideImageRequest extends ImageRequestBuilder {
    /**
     * Reports Glide's outcome to an ImageCallback and, through its return value, decides whether
     * Glide puts the drawable into the target view.
     */
    public static class CallbackRequestListener implements RequestListener<Drawable> {
        public final ImageCallback callback;
        public final ImageView view;

        public CallbackRequestListener(ImageRequestBuilder builder, ImageView view, ImageCallback callback) {
            this.callback = callback;
            this.view = view;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            if (callback != null) {
                // The model is what was loaded, so the callback gets the URL string or the
                // resource id as text.
                callback.onFailure(e, model == null ? null : model.toString());
            }
            // Returning false lets Glide go on to show the error drawable set from placeholderId.
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            if (callback != null) {
                callback.onSuccess(resource, model == null ? null : model.toString());
                // In Glide, a true return means the listener has handled the resource and the
                // target is not updated. So a callback that reports it is not safe to assign the
                // image keeps the view unchanged while still receiving the drawable.
                return !callback.isSafeToAssignImage();
            }
            return false;
        }
    }

    public GlideImageRequest(Context context, RequestContext requestContext, int resourceId) {
        super(context, requestContext, "", resourceId);
    }

    public GlideImageRequest(Context context, RequestContext requestContext, String source) {
        super(context, requestContext, source, 0);
    }

    @Override
    public void loadFile(ImageCallback<File> callback) {
        // Only the source string is checked here, so a request made with a resource id and an
        // empty source fails at once.
        if (source == null || source.isEmpty()) {
            if (callback != null)
                callback.onFailure(new Exception("Image uri is null or empty"), source);
            return;
        }

        try {
            RequestBuilder<Drawable> request = buildRequest();
            if (request == null)
                return;
            // downloadOnly fetches the data for the request's model and delivers it as a File
            // instead of decoding it.
            request.downloadOnly(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(File resource, Transition<? super File> transition) {
                    // callback is not null-checked inside the target, so it has to be given
                    // whenever the source is non-empty.
                    callback.onSuccess(resource, source);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    callback.onFailure(new GlideException(source), source);
                }
            });
        } catch (IllegalArgumentException err) {
            GlobalState.logWithTag("GlideImageRequest", "Error background download image");
            err.printStackTrace();
        }
    }

    @Override
    public void load(ImageView possibleView, ImageCallback<Drawable> callback) {
        // Either a non-empty source or a resource id is enough; buildRequest ignores source when a
        // resource id is set.
        if ((source == null || source.isEmpty()) && resourceId == 0) {
            if (callback != null) {
                callback.onFailure(new Exception("Image uri is null or empty"), source);
            }

            return;
        }

        // buildRequest can return null, which is checked separately from the caught
        // IllegalArgumentException.
        try {
            RequestBuilder<Drawable> glideRequest = buildRequest();
            if (glideRequest == null)
                return;
            // The listener sees the result before Glide sets it into the view, so it can stop that
            // assignment.
            glideRequest.listener(new CallbackRequestListener(this, possibleView, callback));
            // If buildRequest or into throws IllegalArgumentException, the error is logged and the
            // callback hears nothing.
            glideRequest.into(possibleView);
        } catch (IllegalArgumentException err) {
            GlobalState.logWithTag("GlideImageRequest", "Error downloading image");
            err.printStackTrace();
        }
    }

    @Override
    public void loadDrawable(final ImageCallback<Drawable> callback) {
        // Without a callback the result has nowhere to go, so nothing is loaded.
        if (callback == null)
            return;

        if ((source == null || source.isEmpty()) && resourceId == 0) {
            if (callback != null) {
                callback.onFailure(new Exception("Image uri is null or empty"), source);
            }

            return;
        }

        try {
            RequestBuilder<Drawable> request = buildRequest();
            // Unlike load, a null request is reported to the callback here.
            if (request == null) {
                callback.onFailure(new Exception("Error downloading image"), source);
                return;
            }
            // The target asks for the override size; with the SIZE_ORIGINAL default on both sides,
            // Glide loads the image at its full size.
            request.into(new SimpleTarget<Drawable>(overrideWidth, overrideHeight) {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    callback.onSuccess(resource, source);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    callback.onFailure(new Exception("Error downloading image"), source);
                }
            });
        } catch (IllegalArgumentException err) {
            GlobalState.logWithTag("GlideImageRequest", "Error downloading image");
            err.printStackTrace();
            callback.onFailure(err, source);
        }
    }

    @Override
    public void preload() {
        try {
            RequestBuilder<Drawable> request = buildRequest();
            if (request != null)
                request.preload();
        } catch (IllegalArgumentException err) {
            GlobalState.logWithTag("GlideImageRequest", "Error preload image");
            err.printStackTrace();
        }
    }

    @Override
    public void preloadWithCallback(IGenericCallback<Void> callback) {
        try {
            RequestBuilder<Drawable> request = buildRequest();
            if (request == null)
                return;
            request.addListener(new RequestListener<Drawable>() {
                // Guards against a second report if Glide calls the listener more than once, so
                // the callback fires at most once per preload.
                public boolean completed = false;

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    if (!completed)
                        callback.onFailure(0, "", e);
                    completed = true;
                    // Returning false leaves Glide's own handling of the result unchanged.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (!completed)
                        callback.onSuccess(null);

                    completed = true;
                    return false;
                }
            }).preload();
        } catch (IllegalArgumentException err) {
            GlobalState.logWithTag("GlideImageRequest", "Error preload image");
            err.printStackTrace();
        }
    }

    @Override
    public void preloadSize(int width, int height) {
        // Unlike preload, a request made with only a resource id is skipped here.
        if (source != null && !source.isEmpty()) {
            try {
                RequestBuilder<Drawable> request = buildRequest();
                if (request != null)
                    request.preload(width, height);
            } catch (IllegalArgumentException err) {
                GlobalState.logWithTag("GlideImageRequest", "Error preload image");
                err.printStackTrace();
            }
        }
    }

    /**
     * Returns null when Glide.with or load throws IllegalStateException; every caller in this
     * class checks for that.
     */
    public final RequestBuilder<Drawable> buildRequest() {
        String uri = "";
        // This local shadows the source field, so the field is read as this.source.
        Uri source = null;
        if (resourceId == 0) {
            uri = this.source;
            source = Uri.parse(this.source);
            // A path with no extension, or no path at all, gets the file extension plus ".gif"
            // appended as a new path segment.
            String lastSegment = source.getLastPathSegment();
            // For example, source "img/123" with fileExtension "cover" becomes
            // "img/123/cover.gif". "img/123.png" keeps its path, and so does any source when
            // fileExtension is null.
            if ((lastSegment == null || !lastSegment.contains(".")) && fileExtension != null)
                uri = Uri.withAppendedPath(source, fileExtension + ".gif").toString();
        }

        // For the two thumbnail cache types with a signature, the URI is rewritten by
        // ImageLoader.buildCacheUrl, with the extension defaulting to BookStorage.defaultName and
        // the variant to "1".
        if (cacheType == ImageLoader.ImageCacheTypes.STORE_THUMBNAIL_CACHE || cacheType == ImageLoader.ImageCacheTypes.MY_SHELF_THUMBNAIL_CACHE) {
            if (signature != null) {
                String extension = this.fileExtension;
                if (extension == null)
                    extension = BookStorage.defaultName(context);

                String variant = this.variant;
                if (variant == null)
                    variant = "1";

                uri = ImageLoader.buildCacheUrl(uri, cacheType, signature, extension, variant);
            }
        }

        // The results of the option calls below are ignored; this works because an unlocked
        // RequestOptions changes in place and returns itself.
        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        if (!animate)
            options.dontAnimate();

        // A positive value on either side is enough; the other side is passed as it is, including
        // the SIZE_ORIGINAL default.
        if (overrideWidth > 0 || overrideHeight > 0)
            options.override(overrideWidth, overrideHeight);

        options.priority(priority);

        // memoryPolicy is a DiskCacheStrategy and controls disk caching; the memory cache is
        // controlled by skipMemoryCache below.
        options.diskCacheStrategy(memoryPolicy);

        // Kept outside options so the corner step can combine it with RoundedCorners.
        Transformation<Bitmap> scaleTransformation = null;
        // NONE has no case, so no scale transformation is set and scaleTransformation stays null.
        switch (scaleType) {
            case FIT_CENTER:
                options.fitCenter();
                scaleTransformation = new FitCenter();
                break;
            case CENTER_CROP:
                options.centerCrop();
                scaleTransformation = new CenterCrop();
                break;
            case CIRCLE_CROP:
                options.circleCrop();
                scaleTransformation = new CircleCrop();
                break;
            case BLUR:
                scaleTransformation = new BlurTransformation(context);
                options.transform(scaleTransformation);
                break;
        }

        // The corner transformation is combined with any scale-mode transformation, so both are
        // applied.
        if (cornerRadius > 0) {
            // A later transform call replaces the earlier one on options, so the scale
            // transformation has to be passed again inside the MultiTransformation, scale first
            // and corners second.
            if (scaleTransformation != null)
                options.transform(new MultiTransformation<Bitmap>(scaleTransformation, new RoundedCorners(cornerRadius)));
            else
                options.transform(new RoundedCorners(cornerRadius));
        }

        // placeholderId is used only as the error drawable; the loading placeholder is the white
        // colour, used only when showPlaceholder is set.
        if (placeholderId != 0) {
            options.error(placeholderId);
        }

        if (showPlaceholder) {
            options.placeholder(R.color.white);
        }

        if (skipMemoryCache) {
            options.skipMemoryCache(true);
        }

        try {
            // A non-zero resource id takes priority over the URI, which is then unused.
            return resourceId == 0 ?
              Glide.with(context).load(uri).apply(options) :
              Glide.with(context).load(resourceId).apply(options);
        } catch (IllegalStateException err) {
            GlobalState.logDebug("ImageLoader Error downloading image" + err);
        }

        return null;
    }
}
