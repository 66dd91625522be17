/*
 * Holds a single text view of a binding layout, passed in once by the constructor and kept in a
 * final public field. There are no variables or setters.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding base of AllReviewNotFoundBinding: its views and variables.
 */
public abstract class BaseReviewBinding extends ViewDataBinding {
    public final TextView reviewNotFound;

    public BaseReviewBinding(Object bindingComponent, View root, int localFieldCount, TextView reviewNotFound) {
        super(bindingComponent, root, localFieldCount);
        this.reviewNotFound = reviewNotFound;
    }
}
