package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding base of LinkButtonBinding: its views and variables.
 */
public abstract class ViewDataBindingBase3 extends ViewDataBinding {

    public ViewDataBindingBase3(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
