/*
 * Concrete binding for a layout whose only bound view is a root TextView and that has no
 * variables. mDirtyFlags marks pending work: it starts at -1, invalidateAll sets it and requests a
 * rebind, and executeBindings just clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public class TextViewBinding extends ViewBindingBase {

  // views
  public final TextView mboundView0;

  // Bit masks - 0b1 for one variable. 0b11 for two, etc.
  public long mDirtyFlags = -1L;

  // includes
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  public static final SparseIntArray sViewsWithIds = null;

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
      mDirtyFlags = 0b1L;
    }
    requestRebind();
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }


  public TextViewBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings walks the root and fills one slot, which the next constructor reads as the
    // TextView; the null tables mean there are no included layouts and no views with ids.
    this(bindingComponent,root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  public TextViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (TextView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Runs last, so the first bind is scheduled only after the view and the root tag are set up.
    invalidateAll();  }
}
