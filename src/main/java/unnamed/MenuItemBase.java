/*
 * Declares the menu-hit item's bound fields, menuItem and presenter, and leaves their setters to
 * subclasses. The constructor passes its arguments straight to ViewDataBinding.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.store.mainstore.adapteritem.presenter.IMenuHitPresenter;

/**
 * Data binding base of MenuItemBinding: its views and variables.
 */
public abstract class MenuItemBase extends ViewDataBinding {
    public StoreMenuHitItem menuItem;
    public IMenuHitPresenter presenter;

    public MenuItemBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /**
     * This base never assigns menuItem or presenter itself.
     */
    public abstract void setPresenter(IMenuHitPresenter presenter);

    public abstract void setMenuItem(StoreMenuHitItem menuItem);
}
