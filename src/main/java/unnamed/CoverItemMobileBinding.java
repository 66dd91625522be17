package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;

/**
 * Data binding base of the layout its subclass binds, with the views and variables its callers use.
 */
public abstract class CoverItemMobileBinding extends ViewDataBinding {
    public Object presenter;

    public CoverItemMobileBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public void setPresenter(Object presenter) {
        setVariable(BR.presenter, presenter);
    }
}
