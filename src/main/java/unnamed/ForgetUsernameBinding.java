/*
 * Binds a request form with an input EditText and a confirm button to an
 * IRequestForgetUsernameAndPasswordPresenter. No view shows presenter data, so executeBindings
 * only attaches the click listener on a full refresh, and the presenter is read when the button is
 * clicked rather than during binding. A click hands the input EditText itself to the presenter's
 * onClickConfirm.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.login.IRequestForgetUsernameAndPasswordPresenter;
import com.belroto.meb.view.RoundRectButton;

public class ForgetUsernameBinding extends ForgetUsernameBase implements OnClickListener.ClickHandler {
   public static final ViewDataBinding.IncludedLayouts sIncludes = null;
   public static final SparseIntArray sViewsWithIds;
   /**
    * Bits: 0x1 presenter, 0x2 full refresh from invalidateAll.
    */
   public long mDirtyFlags = -1L;
   public final LinearLayout rootLayout;
   public final RoundRectButton confirmButton;
   public final android.view.View.OnClickListener confirmClickListener;

   static {
      SparseIntArray viewsWithIds = new SparseIntArray();
      sViewsWithIds = viewsWithIds;
      // The input field has an id but no expressions, so it only needs mapping to bindings slot 2
      // for the base class.
      viewsWithIds.put(R.id.inputRequestEditText, 2);
   }

   public ForgetUsernameBinding(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
   }

   public ForgetUsernameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Zero observable slots, so onFieldChange never has work and always returns false.
      super(bindingComponent, root, 0, (EditText) bindings[2]);
      this.rootLayout = (LinearLayout) bindings[0];
      this.rootLayout.setTag(null);
      this.confirmButton = (RoundRectButton) bindings[1];
      this.confirmButton.setTag(null);
      setRootTag(root);
      this.confirmClickListener = new OnClickListener(this, 1);
      invalidateAll();
   }

   @Override
   public void executeBindings() {
      long dirtyFlags;
      synchronized (this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      // Bit 0x1 from setPresenter matches nothing here; a new presenter needs no rebind because
      // onViewClicked reads the field at click time.
      if ((dirtyFlags & 2L) != 0L) {
         this.confirmButton.setOnClickListener(this.confirmClickListener);
      }
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized (this) {
         if (this.mDirtyFlags != 0L) {
            return true;
         }
         return false;
      }
   }

   @Override
   public void invalidateAll() {
      synchronized (this) {
         this.mDirtyFlags = 2L;
      }
      requestRebind();
   }

   @Override
   public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public final void onViewClicked(int sourceId, View view) {
      // sourceId is not checked because listener id 1 is the only one created; a null presenter
      // makes the click a no-op.
      IRequestForgetUsernameAndPasswordPresenter presenter = this.presenter;
      if (presenter != null) {
         presenter.onClickConfirm(this.inputRequestEditText);
      }
   }

   @Override
   public boolean setVariable(int variableId, Object value) {
      boolean handled;
      if (BR.presenter == variableId) {
         this.setPresenter((IRequestForgetUsernameAndPasswordPresenter) value);
         handled = true;
      } else {
         handled = false;
      }
      return handled;
   }

   public void setPresenter(IRequestForgetUsernameAndPasswordPresenter presenter) {
      this.presenter = presenter;
      synchronized (this) {
         this.mDirtyFlags |= 1L;
      }
      this.notifyPropertyChanged(BR.presenter);
      super.requestRebind();
   }
}
