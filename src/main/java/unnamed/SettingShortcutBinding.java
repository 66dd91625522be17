/*
 * Binds the shortcut settings screen, a container with a save button and an included
 * recycler-view-with-title layout, to four variables: a recycler presenter, a settings model, a
 * shortcut presenter and a recycler view model. Each setter records its own dirty bit and requests
 * a rebind. executeBindings forwards each changed variable into the included CartSummaryModel
 * binding and runs that child's bindings in the same pass. Only the recycler view model is
 * observed for field changes, through slot 0 registered in setRecyclerViewModel. The save button
 * is styled on full invalidation, and taps reach the current shortcut presenter.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.store.shortcut.settingshortcut.ISettingShortcutPresenter;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.RoundRectButton;
import com.belroto.meb.view.ThemeBindingHelper;
import com.belroto.meb.view.recyclerviewfragment.IBaseRecyclerViewFragmentPresenter;
import com.belroto.meb.view.recyclerviewfragment.viewmodel.BaseRecyclerViewFragmentViewModel;
import androidx.databinding.DataBindingComponent;

public class SettingShortcutBinding extends BaseRecyclerBinding implements OnClickListener.ClickHandler {

    /**
     * Included layouts of this binding.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(3);
    /**
     * View ids mapped to their binding indices.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // The included layout at root position 0 fills slot 2. Slot 0 is the container and slot 1
        // the save button, which the constructor passes to BaseRecyclerBinding along with the
        // included binding.
        INCLUDES.setIncludes(0, new String[]{"fragment_recycler_view_with_title"},
                new int[]{2}, new int[]{R.layout.fragment_recycler_view_with_title});
        VIEWS_WITH_IDS = null;
    }

    public long dirtyFlags = -1L;

    // views
    public final LinearLayout container;

    // listeners
    public final View.OnClickListener clickListener;


    public SettingShortcutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3,
                INCLUDES, VIEWS_WITH_IDS));
    }

    /**
     * Instantiates a new view data binding.
     *
     * @param bindingComponent the binding component
     * @param root             the root
     * @param bindings         the bindings
     */
    public SettingShortcutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (CartSummaryModel) bindings[2], (RoundRectButton) bindings[1]);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        setContainedBinding(this.includedBinding);
        this.saveButton.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new OnClickListener(this, 1);
        // invalidate target to trigger re-binding.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as pending for this screen too.
        if (includedBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x20L;
        }
        // Invalidating the child as well ensures a full rebind refreshes its views even if none of
        // the forwarded values changed.
        includedBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int index, Object obj, int bindingOrdinal) {
        boolean localVariableSet;
        switch (index) {
            case 0:
                localVariableSet = onChangeViewModel((BaseRecyclerViewFragmentViewModel) obj, bindingOrdinal);
                break;
            case 1:
                localVariableSet = onChangeSettingsModel((CartSummaryModel) obj, bindingOrdinal);
                break;
            default:
                localVariableSet = false;
        }
        return localVariableSet;
    }

    // Listener Stub Implementations
    @Override
    public final void onViewClicked(int sourceId, View view) {
        ISettingShortcutPresenter settingPresenter = this.shortcutPresenter;
        // A null shortcut presenter turns a save tap into a no-op; reading it here means
        // setShortcutPresenter need not rebind the button's listener.
        boolean presenterJavaLangObjectNull = (settingPresenter) != (null);
        if (presenterJavaLangObjectNull) {
            settingPresenter.onClickSaveButton();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids other than BR.presenter, 50, 37 and 57 are rejected with false; 57 here selects the
        // recycler view model.
        if (BR.presenter == variableId) {
            setPresenter((IBaseRecyclerViewFragmentPresenter) variable);
        } else if (50 == variableId) {
            setSettingsModel((CartTotal) variable);
        } else if (37 == variableId) {
            setShortcutPresenter((ISettingShortcutPresenter) variable);
        } else if (57 == variableId) {
            setRecyclerViewModel((BaseRecyclerViewFragmentViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(IBaseRecyclerViewFragmentPresenter presenter) {
        this.presenter = presenter;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public void setShortcutPresenter(ISettingShortcutPresenter shortcutPresenter) {
        this.shortcutPresenter = shortcutPresenter;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public void setSettingsModel(CartTotal settingsModel) {
        this.settingsModel = settingsModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    @Override
    public void setRecyclerViewModel(BaseRecyclerViewFragmentViewModel recyclerViewModel) {
        // updateRegistration moves observation in slot 0 from the previous model to this one, so
        // its later changes arrive as onFieldChange index 0 and set bit 0x1; passing null just
        // stops observing.
        updateRegistration(0, recyclerViewModel);
        this.recyclerViewModel = recyclerViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    public final boolean onChangeSettingsModel(CartSummaryModel settingsModel, int fieldId) {
        // Only BR._all marks bit 0x2; returning false for other field ids keeps ViewDataBinding
        // from scheduling a rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        IBaseRecyclerViewFragmentPresenter presenter = this.presenter;

        CartTotal settingsModel = this.settingsModel;

        ISettingShortcutPresenter shortcutPresenter = this.shortcutPresenter;

        BaseRecyclerViewFragmentViewModel recyclerViewModel = this.recyclerViewModel;

        // Each forward fires on its own bit or on 0x20 from invalidateAll: 0x1 is the recycler
        // view model, 0x4 the presenter, 0x8 the settings model and 0x10 the shortcut presenter.
        // After setShortcutPresenter alone the flags are 0x10, so only the 0x30 test passes and
        // only that value reaches the child.
        if ((dirtyFlags & 0x21L) != 0L) {
            this.includedBinding.setRecyclerViewModel(recyclerViewModel);
        }

        if ((dirtyFlags & 0x24L) != 0L) {
            this.includedBinding.setPresenter(presenter);
        }

        if ((dirtyFlags & 0x28L) != 0L) {
            this.includedBinding.setSettingsModel(settingsModel);
        }

        if ((dirtyFlags & 0x30L) != 0L) {
            this.includedBinding.setShortcutPresenter(shortcutPresenter);
        }

        // The button's colours and listener depend on no variable, so they are applied only on a
        // full invalidation.
        if ((dirtyFlags & 0x20L) != 0L) {
            MyBindingAdapter.setRoundRectBorderColor(this.saveButton, ThemeBindingHelper.linkColor());
            MyBindingAdapter.setBackgroundColor(this.saveButton, ThemeBindingHelper.linkColor());
            this.saveButton.setOnClickListener(this.clickListener);
        }
        // Running the child's bindings here makes the values just forwarded take effect in this
        // same pass.
        ViewDataBinding.executeBindingsOn(this.includedBinding);
    }

    public final boolean onChangeViewModel(BaseRecyclerViewFragmentViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

}
