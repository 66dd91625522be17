/*
 * Holds the not-found cell's two text views, fixed once by the constructor, and leaves binding a
 * ContentNotFoundViewModel to the subclass's setViewModel.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.view.viewmodel.ContentNotFoundViewModel;

/**
 * Data binding base of LayoutNotFoundContentCellBinding: its views and variables.
 */
public abstract class ContentNotFoundBase extends ViewDataBinding {
    public final TextView detailTextView;
    public final TextView mainTextView;
    public ContentNotFoundViewModel viewModel;

    /**
     * The first three arguments go to ViewDataBinding unchanged; the views are final, so they stay
     * the same for the binding's whole life.
     */
    public ContentNotFoundBase(Object bindingComponent, View root, int localFieldCount, TextView detailTextView, TextView mainTextView) {
        super(bindingComponent, root, localFieldCount);
        this.detailTextView = detailTextView;
        this.mainTextView = mainTextView;
    }

    public abstract void setViewModel(ContentNotFoundViewModel viewModel);
}
