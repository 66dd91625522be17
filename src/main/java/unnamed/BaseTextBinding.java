package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding base of MyCartTextInfoLayoutBinding: its views and variables.
 */
public abstract class BaseTextBinding extends ViewDataBinding {
    protected String text;

    public BaseTextBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
