package unnamed;

import android.content.Context;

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

    public ImageRequestBuilder load(int resourceId) {
        return new GlideImageRequest(context, this, resourceId);
    }
}
