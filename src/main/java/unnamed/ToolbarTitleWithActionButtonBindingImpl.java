/*
 * Binds toolbar_title_with_action_button to a ToolbarFragmentViewModel, whose two LiveData values
 * drive the title text and the action button's visibility. setVariable stores presenter or
 * viewModel and schedules a rebind. executeBindings picks the model, gives the binding a lifecycle
 * owner from the view tree when it has none, registers both LiveData values as local fields 0 and
 * 1, and writes the views. A later change to either value comes back through onFieldChange, which
 * marks the binding dirty so the next bind rewrites both views.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewTreeLifecycleOwner;

import com.belroto.meb.BR;

/**
 * Binding of layout toolbar_title_with_action_button: a screen's toolbar (ToolbarFragment) with its title, and its option
 * menu button while the screen offers a menu; its variables are kept for the screen that sets them.
 */
public class ToolbarTitleWithActionButtonBindingImpl extends ToolbarTitleWithActionButtonBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags = -1L;
    public Object presenter;
    /**
     * Separate from the base class's public field of the same name. setVariable, and so every base
     * setter, writes this one.
     */
    public Object viewModel;
    public final TextView titleText;

    public ToolbarTitleWithActionButtonBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three tagged views: the root, the action button at index 1 and the title at index 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public ToolbarTitleWithActionButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields, one for each LiveData that executeBindings registers.
        super(bindingComponent, root, 2
                , (android.widget.Button) bindings[1]);
        this.titleText = (TextView) bindings[2];
        // Clears the binding tag from the title view once it has been mapped.
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.presenter == variableId) {
            this.presenter = variable;
            variableChanged(BR.presenter);
        } else if (BR.viewModel == variableId) {
            this.viewModel = variable;
            variableChanged(BR.viewModel);
        } else {
            return false;
        }
        return true;
    }

    private void variableChanged(int variableId) {
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(variableId);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The title or the menu button's state changed: bind again.
        synchronized (this) {
            // Sets bit 1, the same bit invalidateAll uses, so hasPendingBindings reports the
            // change until the next bind.
            mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // The screen sets the view model through the base class's field.
        Object model = super.viewModel != null ? super.viewModel : this.viewModel;
        // Any other model, or none, registers nothing and leaves the views as they are.
        if (!(model instanceof ToolbarFragmentViewModel)) {
            return;
        }
        // LiveData is observed only while the binding has a lifecycle owner, so the owner is
        // looked up before the registrations below. When the root's view tree has no owner, none
        // is set, and the values are written once without following later changes.
        if (getLifecycleOwner() == null) {
            // The screen's view, which holds this toolbar, follows its values while it lives.
            LifecycleOwner owner = ViewTreeLifecycleOwner.get(getRoot());
            if (owner != null) {
                setLifecycleOwner(owner);
            }
        }
        ToolbarFragmentViewModel toolbar = (ToolbarFragmentViewModel) model;
        updateLiveDataRegistration(0, toolbar.getTitle());
        updateLiveDataRegistration(1, toolbar.getShowOptionMenuButton());
        // A null title shows as empty text.
        titleText.setText(toolbar.getTitle().getValue());
        // A null or false value hides the button with GONE, so it takes no space in the bar.
        actionButton.setVisibility(Boolean.TRUE.equals(toolbar.getShowOptionMenuButton().getValue()) ? View.VISIBLE : View.GONE);
    }
}
