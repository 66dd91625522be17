/*
 * Holds four views of a bound layout as final fields: a RecyclerView, a FrameLayout, an ImageView
 * and a TextView. The constructor first sets up ViewDataBinding with the binding component, root
 * view and local field count, then stores each view once. A concrete subclass supplies the binding
 * itself.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Data binding base of the layout its subclass binds, with the views and variables its callers use.
 */
public abstract class FullReviewBinding extends ViewDataBinding {
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final android.widget.FrameLayout retryLayout;
    public final android.widget.ImageView emptyImage;
    public final android.widget.TextView errorText;

    /**
     * Each view argument is stored exactly as passed, with no null check.
     */
    public FullReviewBinding(Object bindingComponent, View root, int localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.FrameLayout retryLayout, android.widget.ImageView emptyImage, android.widget.TextView errorText) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.retryLayout = retryLayout;
        this.emptyImage = emptyImage;
        this.errorText = errorText;
    }
}
