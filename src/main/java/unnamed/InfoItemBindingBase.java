/*
 * Abstract data-binding base holding an info row's four views and its item variable; a subclass
 * implements setItem to fill them.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding base of InfoItemBinding: its views and variables.
 */
public abstract class InfoItemBindingBase extends ViewDataBinding {
    public final android.widget.TextView titleText;
    public final android.widget.TextView subtitleText;
    public final android.widget.TextView countText;
    public final android.widget.ImageView coverImage;
    public DrawableOrTextItem mItem;

    /**
     * The views arrive already looked up from the inflated layout; localFieldCount goes to
     * ViewDataBinding, which sizes its table of observed fields by it.
     */
    public InfoItemBindingBase(Object bindingComponent, View root, int localFieldCount, android.widget.TextView titleText, android.widget.TextView subtitleText, android.widget.TextView countText, android.widget.ImageView coverImage) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.countText = countText;
        this.coverImage = coverImage;
    }

    public abstract void setItem(DrawableOrTextItem Item);
}
