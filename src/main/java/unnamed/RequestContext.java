package unnamed;

import android.content.Context;

import java.io.File;

import com.belroto.meb.imageLoader.GlideImageRequest;
import com.belroto.meb.imageLoader.ImageRequestBuilder;

/**
 * The context an image request is made in; starts a request for an address or a resource.
 */
public class RequestContext {
    public final Context context;

    public RequestContext(Context context) {
        this.context = context;
    }

    public ImageRequestBuilder load(String source) {
        return new GlideImageRequest(context, this, source);
    }

    /** The same request as load(source), under the name the thumbnail callers use. */
    public ImageRequestBuilder from(String source) {
        return load(source);
    }

    public ImageRequestBuilder loadUrl(String url) {
        return load(url);
    }

    /** A request for an image file on this device. */
    public ImageRequestBuilder loadFile(File file) {
        return load(file.getAbsolutePath());
    }

    public ImageRequestBuilder load(int resourceId) {
        return new GlideImageRequest(context, this, resourceId);
    }
}
