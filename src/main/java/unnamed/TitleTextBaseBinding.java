/*
 * Holds the single title TextView of its layout and a title string that the subclass binds into
 * it.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding base of TitleTextBinding: its views and variables.
 */
public abstract class TitleTextBaseBinding extends ViewDataBinding {
    public final TextView titleView;
    /**
     * Null until it is assigned.
     */
    public String title;

    public TitleTextBaseBinding(Object bindingComponent, View root, int localFieldCount, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
    }
}
