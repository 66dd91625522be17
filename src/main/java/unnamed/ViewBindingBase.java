/*
 * Abstract binding base that passes the binding component, root view and observed-field count to
 * ViewDataBinding.
 */
package unnamed;

import android.view.View;

public abstract class ViewBindingBase extends androidx.databinding.ViewDataBinding {

    public ViewBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
