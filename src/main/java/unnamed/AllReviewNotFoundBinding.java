/*
 * Binds a layout that has no variables: a linear root in slot 0 and one text view in slot 1, and
 * the text view is passed up to the base class. The only dirty bit, 1, is set by invalidateAll and
 * cleared by executeBindings, which has no views of its own to update.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.R;
import androidx.databinding.DataBindingComponent;

public class AllReviewNotFoundBinding extends BaseReviewBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    public final LinearLayout rootLayout;

    static {
        sViewsWithIds = new SparseIntArray();
        // Maps the review_not_found view to slot 1, which the three-argument constructor casts to
        // TextView.
        sViewsWithIds.put(R.id.review_not_found, 1);
    }

    public AllReviewNotFoundBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every variable id and keeps no value, so callers always get true.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public AllReviewNotFoundBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the id-mapped text view; the 0 means no observable fields are watched, so
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }
}
