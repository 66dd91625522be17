package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.store.mainstore.buffet.adapteritem.IBuffetDetailBannerPresenter;

/**
 * Data binding base of the layout its subclass binds, with the views and variables its callers use.
 */
public abstract class SubscribeItemBinding extends ViewDataBinding {
    public Object item;
    public Object presenter;

    public SubscribeItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public void setItem(BannerUnsubscribeItem item) {
        setVariable(BR.item, item);
    }

    public void setPresenter(IBuffetDetailBannerPresenter presenter) {
        setVariable(BR.presenter, presenter);
    }
}
