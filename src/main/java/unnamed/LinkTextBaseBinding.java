package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding base of ReaderEndOfBookReviewLayoutBinding: its views and variables.
 */
public abstract class LinkTextBaseBinding extends ViewDataBinding {

    public LinkTextBaseBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
