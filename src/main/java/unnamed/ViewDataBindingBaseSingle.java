package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding base of SingleViewBinding: its views and variables.
 */
public abstract class ViewDataBindingBaseSingle extends ViewDataBinding {

    public ViewDataBindingBaseSingle(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
