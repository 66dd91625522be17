/*
 * Data binding for a cell-background layout whose only variable, the item, is accepted but never
 * used, so each pass through executeBindings just clears the dirty flags. The constructor gathers
 * two views, hands them to the base class and then requests a full rebind.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import androidx.databinding.DataBindingComponent;

public class CellBackgroundBinding extends BaseCellBinding  {

  
  public static final ViewDataBinding.IncludedLayouts includes;
  public static final SparseIntArray viewsWithIds;
  static {
    includes = null;
    viewsWithIds = new SparseIntArray();
    // cellBgContainer has no binding expression, so it is registered by id here to land in slot 1
    // of the array passed to the constructor.
    viewsWithIds.put(R.id.cellBgContainer, 1);
  }

  // dirty flags: 0x2L full rebind
  public long dirtyFlags = -1L;
  public CellBackgroundBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
  }
  public CellBackgroundBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[1]
        , (FrameLayout) bindings[0]
        );
    this.cellBackground.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the only flag this binding defines.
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
      if (BR.item == variableId) {
        setItem((ShelfRowMarginItem) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  /**
   * Stores nothing and sets no flag, so passing an item never schedules a rebind.
   */
  public void setItem(ShelfRowMarginItem Item) {
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // With no expressions to apply, clearing the flags makes hasPendingBindings return false until
    // invalidateAll runs again.
    synchronized(this) {
      dirtyFlags = 0;
    }
  }
}
