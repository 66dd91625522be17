package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.view.viewmodel.TapToRetryViewModel;

/**
 * Data binding base of the layout its subclass binds, with the views and variables its callers use.
 */
public abstract class TapToRetryNoBackgroundBindingBase extends ViewDataBinding {
    public Object model;

    public TapToRetryNoBackgroundBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public void setModel(TapToRetryViewModel model) {
        setVariable(57, model);
    }
}
