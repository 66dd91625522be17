/*
 * Holds the mini banner row's item and presenter as public fields for its layout, with no view
 * fields; the concrete binding implements both abstract setters.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.store.mainstore.adapteritem.presenter.IMiniBannerPresenter;

/**
 * Data binding base of MiniBannerBinding: its views and variables.
 */
public abstract class BannerBindingBase extends ViewDataBinding {
    public MiniBannerData item;
    public IMiniBannerPresenter presenter;

    public BannerBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setPresenter(IMiniBannerPresenter presenter);

    public abstract void setItem(MiniBannerData item);
}
