/*
 * Fills a not-found screen with two fixed strings from AppResources. It has no variables or
 * observables, so the only dirty bit is 0x1, set by invalidateAll in the constructor and cleared
 * by the first executeBindings.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.R;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class SearchNotFoundBinding extends SearchNotFoundBindingBase {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final ConstraintLayout rootLayout;
    public long mDirtyFlags = -1L;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // After the first pass the flags stay 0, so hasPendingBindings returns false unless
            // invalidateAll is called again.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Both texts come from string resources each time bit 0x1 is set, not from any bound
            // variable.
            TextViewBindingAdapter.setText(notFoundMessage, AppResources.getString(R.string.search_not_found));
            TextViewBindingAdapter.setText(sorryTitle, AppResources.getString(R.string.sorry_title));
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    public SearchNotFoundBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects 3 views: index 0 is the root layout, and indexes 1 and 2 go to the
        // base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public SearchNotFoundBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.notFoundMessage.setTag(null);
        this.sorryTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
