package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding base of LinkButtonBinding: its views and variables.
 */
public abstract class LinkButtonBindingBase extends ViewDataBinding {

    public LinkButtonBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
