package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.lang.ref.WeakReference;

/**
 * Puts an image fetched for an html image span into its UrlDrawable, scaled down to the text's
 * width less the padding, and lays the text out again so the span takes the image's size.
 */
public class ImageSpanTarget extends CustomTarget<Bitmap> {

    public final UrlDrawable urlDrawable;
    public final Context context;
    public final WeakReference<TextView> textView;
    public final int padding;
    public final int maxWidth;

    /** width and height are the asked size, or Target.SIZE_ORIGINAL for the image's own. */
    public ImageSpanTarget(UrlDrawable urlDrawable, int width, int height, Context context, TextView textView,
            int padding, int maxWidth) {
        super(width, height);
        this.urlDrawable = urlDrawable;
        this.context = context;
        this.textView = new WeakReference<>(textView);
        this.padding = padding;
        this.maxWidth = maxWidth;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        show(new BitmapDrawable(context.getResources(), resource), resource.getWidth(), resource.getHeight());
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        showPlaceholder(placeholder);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        showPlaceholder(errorDrawable);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        showPlaceholder(placeholder);
    }

    private void showPlaceholder(Drawable drawable) {
        if (drawable != null) {
            show(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
    }

    private void show(Drawable drawable, int width, int height) {
        int room = maxWidth - padding;
        if (room > 0 && width > room) {
            height = (int) ((long) height * room / width);
            width = room;
        }
        width = Math.max(width, 0);
        height = Math.max(height, 0);
        drawable.setBounds(0, 0, width, height);
        urlDrawable.setBounds(0, 0, width, height);
        urlDrawable.drawable = drawable;
        TextView view = textView.get();
        if (view != null) {
            // Setting the same text again makes the layout measure the span at its new size.
            view.setText(view.getText());
            view.invalidate();
        }
    }
}
