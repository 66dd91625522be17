package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Data binding base of the layout its subclass binds, with the views and variables its callers use.
 */
public abstract class ActionBarBinding extends ViewDataBinding {
    public final android.widget.FrameLayout container;
    public Object viewModel;

    public ActionBarBinding(Object bindingComponent, View root, int localFieldCount, android.widget.FrameLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
    }
}
