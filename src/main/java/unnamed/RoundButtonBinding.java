/*
 * Binds a RoundRectButton inside a FrameLayout to a CategoryCallback. On a full rebind the button
 * gets the theme link colour for its border and background, plus the click listener. A click calls
 * onCleared on the current view model if one is set. setViewModel only sets bit 0x1, and
 * executeBindings reads nothing from the view model, so its value matters only at click time.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.RoundRectButton;
import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.DataBindingComponent;

public class RoundButtonBinding extends BaseRoundButtonBinding implements OnClickListener.ClickHandler {

  
  public static final ViewDataBinding.IncludedLayouts includes;
  public static final SparseIntArray viewsWithIds;
  static {
    includes = null;
    viewsWithIds = null;
  }
  public final FrameLayout frameLayout;
  public final RoundRectButton button;
  public final View.OnClickListener clickListener;

  // dirty flags: 0x1L viewModel, 0x4L full rebind
  public long dirtyFlags = -1L;
  public RoundButtonBinding(DataBindingComponent bindingComponent, View root) {
    // Two slots: the FrameLayout root at 0 and the button at 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
  }
  public RoundButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.frameLayout = (FrameLayout) bindings[0];
    this.frameLayout.setTag(null);
    this.button = (RoundRectButton) bindings[1];
    this.button.setTag(null);
    setRootTag(root);
    this.clickListener = new OnClickListener(this, 1);
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x4L;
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
      // 30 and 57 are the ids this binding answers to. Any other id returns false so the caller
      // knows the variable does not belong here.
      if (30 == variableId) {
        setViewModel((CategoryCallback) variable);
      }
      else if (57 == variableId) {
        setListener((BackToShelfAdapterItem) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  public void setViewModel(CategoryCallback ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(30);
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
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // Only the full-rebind bit triggers view work. After setViewModel alone (flags 0x1) this block
    // is skipped and nothing on screen changes.
    if ((dirtyFlags & 0x4L) != 0) {

        MyBindingAdapter.setRoundRectBorderColor(this.button, ThemeBindingHelper.linkColor());
        MyBindingAdapter.setBackgroundColor(this.button, ThemeBindingHelper.linkColor());
        this.button.setOnClickListener(this.clickListener);
    }
  }
  /**
   * Accepts the value but stores nothing and sets no flag.
   */
  public void setListener(BackToShelfAdapterItem Listener) {
  }

  @Override
  public final void onViewClicked(int sourceId, View callbackArg_0) {
    // sourceId is not checked because only one listener, id 1, is created.
    CategoryCallback viewModel = this.viewModel;

    if ((viewModel) != null) {
        viewModel.onCleared();
    }
  }
}
