/*
 * Base of the title-with-button toolbar binding. It holds the action button handed in by its
 * subclass. Its setters, including four alias names, all pass through setVariable with
 * BR.presenter or BR.viewModel, so the subclass decides where each value is stored.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;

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
        setVariable(BR.presenter, presenter);
    }

    public void setViewModel(Object viewModel) {
        setVariable(BR.viewModel, viewModel);
    }

    /**
     * The four alias setters from here on only rename setPresenter and setViewModel, so they end
     * in the same setVariable call.
     */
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
