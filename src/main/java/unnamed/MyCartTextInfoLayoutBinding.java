/*
 * Binds one String to a single TextView. setText stores the value, sets bit 0x1 and requests a
 * rebind. executeBindings then writes the text when the text bit or the full-rebind bit is set,
 * and applies the theme link colour only on a full rebind.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class MyCartTextInfoLayoutBinding extends BaseTextBinding  {

  
  public static final ViewDataBinding.IncludedLayouts includes;
  public static final SparseIntArray viewsWithIds;
  static {
    includes = null;
    viewsWithIds = null;
  }
  public final TextView textView;

  // dirty flags: 0x1L text, 0x2L full rebind
  public long dirtyFlags = -1L;
  public MyCartTextInfoLayoutBinding(DataBindingComponent bindingComponent, View root) {
    // With one slot and no id table, the array holds only the tagged TextView, at slot 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
  }
  public MyCartTextInfoLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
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
      // 20 is the variable id for text, and setText passes the same id to notifyPropertyChanged.
      if (20 == variableId) {
        setText((String) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  public void setText(String Text) {
    this.text = Text;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(20);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and then zeroing under the lock means a setText that lands during a pass sets a
      // fresh bit and schedules another pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String text = this.text;

    // 0x3 covers text (0x1) and full rebind (0x2). After setText alone the flags are 0x1, so the
    // text is updated but the colour block below is skipped.
    if ((dirtyFlags & 0x3L) != 0) {

        TextViewBindingAdapter.setText(this.textView, text);
    }
    if ((dirtyFlags & 0x2L) != 0) {

        this.textView.setTextColor(ThemeBindingHelper.linkColor());
    }
  }
}
