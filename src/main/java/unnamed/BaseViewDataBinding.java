/*
 * Abstract ViewDataBinding that only passes the component, root view and observed-field count up
 * to its superclass.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

abstract public class BaseViewDataBinding extends ViewDataBinding {
    public BaseViewDataBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
