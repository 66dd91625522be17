/*
 * Holds the views and variables of a data binding. Two views are fixed at construction, and four
 * variables are set through abstract setters that a subclass implements. The
 * getViewModel/setViewModel and getToolbarViewModel/setToolbarViewModel pairs read the public
 * fields directly but write through the abstract setters, so a value set through them is stored
 * however the subclass setter stores it. getContent returns the included binding given to the
 * constructor.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.store.shortcut.settingshortcut.ISettingShortcutPresenter;
import com.belroto.meb.view.RoundRectButton;
import com.belroto.meb.view.recyclerviewfragment.IBaseRecyclerViewFragmentPresenter;
import com.belroto.meb.view.recyclerviewfragment.viewmodel.BaseRecyclerViewFragmentViewModel;

/**
 * Data binding base of SettingShortcutBinding: its views and variables.
 */
public abstract class BaseRecyclerBinding extends ViewDataBinding {
    /**
     * The included layout's binding rather than a view; it is final, so it stays the same for the
     * binding's whole life.
     */
    public final CartSummaryModel includedBinding;
    public final RoundRectButton saveButton;
    public IBaseRecyclerViewFragmentPresenter presenter;
    public BaseRecyclerViewFragmentViewModel recyclerViewModel;
    public CartTotal settingsModel;
    public ISettingShortcutPresenter shortcutPresenter;

    public BaseRecyclerBinding(Object bindingComponent, View root, int localFieldCount, CartSummaryModel includedBinding, RoundRectButton saveButton) {
        super(bindingComponent, root, localFieldCount);
        this.includedBinding = includedBinding;
        this.saveButton = saveButton;
    }

    public abstract void setPresenter(IBaseRecyclerViewFragmentPresenter presenter);

    public abstract void setShortcutPresenter(ISettingShortcutPresenter shortcutPresenter);

    public abstract void setSettingsModel(CartTotal settingsModel);

    public abstract void setRecyclerViewModel(BaseRecyclerViewFragmentViewModel recyclerViewModel);

    // The names the shortcut settings screen sets these by.
    public BaseRecyclerViewFragmentViewModel getViewModel() { return recyclerViewModel; }

    /**
     * This delegates to setRecyclerViewModel instead of writing the field, so getViewModel sees
     * the value only if the subclass setter stores it there.
     */
    public void setViewModel(BaseRecyclerViewFragmentViewModel viewModel) { setRecyclerViewModel(viewModel); }

    /**
     * This returns the settingsModel field as it stands, and setToolbarViewModel writes that same
     * variable.
     */
    public CartTotal getToolbarViewModel() { return settingsModel; }

    public void setToolbarViewModel(CartTotal toolbarViewModel) { setSettingsModel(toolbarViewModel); }

    /** The included list layout's binding. */
    public CartSummaryModel getContent() { return includedBinding; }
}
