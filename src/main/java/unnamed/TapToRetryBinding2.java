package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.view.viewmodel.TapToRetryViewModel;

/**
 * Data binding base of the layout its subclass binds, with the views and variables its callers use.
 */
public abstract class TapToRetryBinding2 extends ViewDataBinding {
    public Object model;

    public TapToRetryBinding2(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public void setModel(TapToRetryViewModel model) {
        setVariable(57, model);
    }
}
