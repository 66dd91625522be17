package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Data binding base of the layout its subclass binds, with the views and variables its callers use.
 */
public abstract class ToolbarTitleWithActionButtonBinding extends ViewDataBinding {
    public final android.widget.Button actionButton;
    public Object presenter;
    public Object viewModel;

    public ToolbarTitleWithActionButtonBinding(Object bindingComponent, View root, int localFieldCount, android.widget.Button actionButton) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
    }

    public void setPresenter(Object presenter) {
        setVariable(30, presenter);
    }

    public void setViewModel(Object viewModel) {
        setVariable(57, viewModel);
    }

    public void setBookState(Object presenter) {
        setPresenter(presenter);
    }

    public void setBookStatus(Object viewModel) {
        setViewModel(viewModel);
    }

    public void setReaderPresenter(Object presenter) {
        setPresenter(presenter);
    }

    public void setReaderViewModel(Object viewModel) {
        setViewModel(viewModel);
    }
}
