/*
 * Keeps the dialog layout's title text, close button, RecyclerView and toolbar as final fields
 * passed in by the subclass constructor; it declares no variables or setters.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Data binding base of AudioTocDialogBinding: its views and variables.
 */
public abstract class BaseDialogBinding extends ViewDataBinding {
    public final TextView titleText;
    public final TextView closeButton;
    public final RecyclerView recyclerView;
    public final RelativeLayout toolbar;

    public BaseDialogBinding(Object bindingComponent, View root, int localFieldCount, TextView titleText, TextView closeButton, RecyclerView recyclerView, RelativeLayout toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.closeButton = closeButton;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
