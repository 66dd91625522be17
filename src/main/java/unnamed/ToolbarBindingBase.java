/*
 * Holds the store toolbar's views, which the subclass passes in, together with the app bar
 * presenter and the ToolbarViewModel that the layout binds. Both are public fields. setPresenter
 * and setViewModel are left to the subclass, which decides how setting them updates the views.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.store.mainstore.presenter.IMainStoreAppBarPresenter;

/**
 * Data binding base of ToolbarBinding: its views and variables.
 */
public abstract class ToolbarBindingBase extends ViewDataBinding {
    public final ImageView backButton;
    public final ImageView cartButton;
    public final TextView fontOptions;
    public final View separator;
    public final ImageView alignmentOptions;
    public final TextView popupDialog;
    public final TextView dialogButton;
    public final Toolbar toolbar;
    /**
     * Typed by the store's app bar presenter interface, so only an IMainStoreAppBarPresenter can
     * be set here.
     */
    public IMainStoreAppBarPresenter presenter;
    public ToolbarViewModel viewModel;

    /**
     * Stores the eight views; presenter and viewModel stay null until they are assigned.
     */
    public ToolbarBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView backButton, ImageView cartButton, TextView fontOptions, View separator, ImageView alignmentOptions, TextView popupDialog, TextView dialogButton, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.cartButton = cartButton;
        this.fontOptions = fontOptions;
        this.separator = separator;
        this.alignmentOptions = alignmentOptions;
        this.popupDialog = popupDialog;
        this.dialogButton = dialogButton;
        this.toolbar = toolbar;
    }

    public abstract void setPresenter(IMainStoreAppBarPresenter Presenter);

    public abstract void setViewModel(ToolbarViewModel ViewModel);
}
