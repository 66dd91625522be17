/*
 * Binds a gap row made of a container and a title text taken from the mapped bindings, plus item
 * and presenter variables. Setting a variable, or a change in a registered observable, marks the
 * row dirty and requests a rebind. Each pass, if the item is a GapViewModel, registers its message
 * and visibility observables and copies their current values into the title text.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;

/**
 * Binding of layout recyclerview_item_gap_view: its views come from the layout by their tags and its variables are kept
 * for the screen that sets them.
 */
public class RecyclerviewItemGapViewBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags = -1L;
    public Object item;
    public Object presenter;
    public final android.widget.LinearLayout container;
    public final android.widget.TextView titleText;

    public RecyclerviewItemGapViewBinding(DataBindingComponent bindingComponent, View root) {
        // Two entries are mapped: index 0 is the container and index 1 the title text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public RecyclerviewItemGapViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields: local id 0 holds the message and local id 1 the visibility, as
        // registered in executeBindings.
        super(bindingComponent, root, 2);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.titleText = (android.widget.TextView) bindings[1];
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
        if (BR.item == variableId) {
            this.item = variable;
            variableChanged(BR.item);
        } else if (BR.presenter == variableId) {
            this.presenter = variable;
            variableChanged(BR.presenter);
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
        // Any local id or field id sets bit 4 and returns true, so a change in either observable
        // triggers a rebind.
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        Object gap;
        // The flags are cleared before the views are written, so a change arriving during the pass
        // sets new bits and schedules another pass.
        synchronized (this) {
            mDirtyFlags = 0;
            gap = item;
        }
        // The gap row's message shows when its view model makes it visible.
        if (gap instanceof GapViewModel) {
            // Any other item, including null, leaves the registrations and the title text as they
            // were.
            GapViewModel model = (GapViewModel) gap;
            // Registration runs on every pass, so a new item's observables replace the previous
            // item's in slots 0 and 1.
            updateRegistration(0, model.message);
            updateRegistration(1, model.visibility);
            this.titleText.setText(model.message.get());
            this.titleText.setVisibility(model.visibility.get());
        }
    }
}
