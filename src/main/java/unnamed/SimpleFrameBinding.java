package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Data binding base of the layout its subclass binds, with the views and variables its callers use.
 */
public abstract class SimpleFrameBinding extends ViewDataBinding {
    public final android.widget.FrameLayout contentContainer;
    public Object viewModel;
    public Object viewActions;

    public SimpleFrameBinding(Object bindingComponent, View root, int localFieldCount, android.widget.FrameLayout contentContainer) {
        super(bindingComponent, root, localFieldCount);
        this.contentContainer = contentContainer;
    }

    public void setViewModel(Object viewModel) {
        this.viewModel = viewModel;
    }

    public void setViewActions(ViewActions viewActions) {
        this.viewActions = viewActions;
    }
}
