/*
 * Shows the tag name of a TopAssignedTagViewModel in a single TextView that is also the layout
 * root. setTitleProvider stores the model, sets bit 0x1 and requests a rebind; executeBindings
 * clears the flags under the lock and writes the tag name when that bit or the full-refresh bit
 * 0x2 is set.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class SingleTextBinding extends TextBaseBinding {

    public static final IncludedLayouts sIncludes = null;

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }

    // views
    public final TextView textView;
    // runtime
    public long dirtyFlags = -1;

    public SingleTextBinding(DataBindingComponent bindingComponent, View root) {
        // One slot: the root itself is the TextView at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    public SingleTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, so onFieldChange never has anything to handle.
        super(bindingComponent, root, 0);
        this.textView = (TextView) bindings[0];
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 57 is the only accepted variable id; any other returns false without a change.
        if (57 == variableId) {
            setTitleProvider((TopAssignedTagViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTitleProvider(TopAssignedTagViewModel TitleProvider) {
        this.titleProvider = TitleProvider;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String titleProviderTagName = null;
        TopAssignedTagViewModel titleProvider = this.titleProvider;
        // Mask 0x3 is the provider or full-refresh bit; a null provider writes null text into the
        // view.
        if ((dirtyFlags & 0x3L) != 0) {

            if (titleProvider != null) {
                // read titleProvider.tagName
                titleProviderTagName = titleProvider.getTagName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.textView, titleProviderTagName);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
