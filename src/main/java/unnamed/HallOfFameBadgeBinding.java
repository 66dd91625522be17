package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Data binding base of the layout its subclass binds, with the views and variables its callers use.
 */
public abstract class HallOfFameBadgeBinding extends ViewDataBinding {
    public Object badge;

    public HallOfFameBadgeBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public void setBadge(Object badge) {
        setVariable(57, badge);
    }
}
