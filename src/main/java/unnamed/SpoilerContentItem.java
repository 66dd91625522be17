/*
 * An adapter item that shows spoiler HTML as styled text in a collapsed and an expanded form.
 * Toggling, by the view or by code, sets expanded. Its callback calls updateContent, which parses
 * the HTML at most once per form, caches the result and publishes it through liveContent. During
 * parsing, RawContentHelper calls back into this item as its ContentCallback, so loadImage can
 * start image loads into the TextView set by setTextView.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;

import com.belroto.meb.R;
import com.belroto.meb.epub.span.RawContentHelper;
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.Target;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.xml.sax.XMLReader;

public abstract class SpoilerContentItem implements IBaseAdapterItemWithDiffCallback, RawContentHelper.ContentCallback {
    public static String SPOILER_OPEN_TAG = "<div class=\"spoiler\">";
    /**
     * Every change to this value, including one made by onSpoilerToggle, runs the callback added
     * in the constructor and rebuilds the shown content.
     */
    public final ObservableBoolean expanded = new ObservableBoolean(false);
    public final Context context = GlobalState.getAppContext();
    /**
     * This collects each ImageSpanTarget that loadImage starts a load into.
     */
    public final ArrayList<Target> targets = new ArrayList<>();
    /**
     * This holds the currently shown text, either collapsedText or expandedText.
     */
    public final ObservableValue<Spanned> liveContent = new ObservableValue<>();
    public String html;
    /**
     * Both caches fill lazily in updateContent and are cleared by setHtml.
     */
    public Spanned collapsedText = null;
    public Spanned expandedText = null;
    /**
     * Because the reference is weak, the item does not hold the view; loadImage and refresh do
     * nothing once it is cleared or was never set.
     */
    public WeakReference<TextView> textView;
    public boolean contentLoaded = false;
    public final ObservableBoolean loading = new ObservableBoolean(true);
    /**
     * For example, if getScreenWidth gives 1080 and dpToPx gives 48, the width is 1032. The cast
     * drops any fraction.
     */
    public final int width;
    public final Drawable placeholder;
    public final ObservableBoolean showingPlaceholder;

    public SpoilerContentItem(String content, int padding) {
        new ObservableBoolean(false);
        Drawable d = DisplayUtils.getColorDrawable(this.context, R.color.white);
        this.placeholder = d;
        DisplayUtils.getColorDrawable(this.context, R.color.jagged_ice_blue);
        new ObservableValue<>(d);
        this.showingPlaceholder = new ObservableBoolean(false);
        this.html = content;
        this.html = content.replace("", "><");
        this.width = (int) (DisplayUtils.getScreenWidth(this.context) - GlobalState.dpToPx(padding, this.context));
        this.expanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                SpoilerContentItem.onExpandedChanged(SpoilerContentItem.this, SpoilerContentItem.this.expanded.get());
            }
        });
    }

    public static void onExpandedChanged(final SpoilerContentItem item, final boolean expanded) {
        item.updateContent(expanded);
    }

    @Override
    public void onSpoilerToggle(boolean expanded, View container) {
        this.expanded.set(expanded);
    }

    /**
     * The size strings are in dp and become pixels. For example, "100" and "50" at density 2 give
     * 200 by 100. A value such as "abc" throws, is caught, and leaves MIN_VALUE.
     */
    @Override
    public Drawable loadImage(String imageUrl, String width, String height, boolean isContentImage, boolean requestLayout, boolean invalidate) {
        UrlDrawable drawable = new UrlDrawable();
        RequestBuilder<Bitmap> requestBuilder = Glide.with(this.context).asBitmap().load(imageUrl).placeholder(R.drawable.internet_saving).error(R.drawable.image_load_error);
        // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL.
        int intWidth = Integer.MIN_VALUE;
        int intHeight = Integer.MIN_VALUE;

        try {
            if (width != null) {
                intWidth = this.dpToPx(Float.parseFloat(width));
            }

            if (height != null) {
                intHeight = this.dpToPx(Float.parseFloat(height));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // Without a valid size on both sides, let the target use the image's own size
        if (intWidth <= 0 || intHeight <= 0) {
            intWidth = Integer.MIN_VALUE;
            intHeight = Integer.MIN_VALUE;
        }

        // In both null cases the request is built but never started, and the parser gets no
        // drawable.
        if (this.textView == null) {
            return null;
        } else {
            TextView textView = this.textView.get();
            if (textView == null) {
                return null;
            } else {

                ImageSpanTarget target = new ImageSpanTarget(drawable, intWidth, intHeight, this.context, textView, 0, this.width);
                this.targets.add(target);
                requestBuilder.into(target);
                // The empty drawable is returned at once, and the target fills it when the bitmap
                // arrives.
                return drawable;
            }
        }
    }

    @Override
    public boolean onLinkClick(String url, View view) {
        return false;
    }

    @Override
    public void onImageClick(String imageUrl, View view) {

    }

    @Override
    public void handleUnknownTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {

    }

    /**
     * This re-publishes the current form only while a view is alive. The caches mean no reparse
     * happens unless setHtml cleared them.
     */
    public void refresh() {
        if (textView == null || textView.get() == null) {
            return;
        }

        boolean expanded = this.expanded.get();
        this.updateContent(expanded);
    }

    /**
     * For example, 12.5 dp at density 1.5 is 18.75, which rounds to 19.
     */
    public final int dpToPx(float dp) {
        return Math.round(dp * this.context.getResources().getDisplayMetrics().density);
    }

    public final void updateContent(boolean expanded) {
        if (expanded) {
            if (this.expandedText == null) {
                // Passing this item as the callback lets parsing call loadImage for each image.
                // The boolean selects the expanded or collapsed rendering.
                this.expandedText = RawContentHelper.fromContentNoIndent(this.html, this, true, this.context);
            }

            this.liveContent.set(this.expandedText);
        } else {
            if (this.collapsedText == null) {
                this.collapsedText = RawContentHelper.fromContentNoIndent(this.html, this, false, this.context);
            }

            this.liveContent.set(this.collapsedText);
        }

        // The flag stays true after the first update, and nothing in this class resets it.
        this.contentLoaded = true;
    }

    public void setTextView(TextView textView) {
        this.textView = new WeakReference<>(textView);
    }

    public void setHtml(String html) {
        // Clearing both caches forces the next update of either form to reparse the new HTML, and
        // the current form is rebuilt at once.
        this.html = html;
        this.collapsedText = null;
        this.expandedText = null;

        boolean expanded = this.expanded.get();
        this.updateContent(expanded);
    }
}
