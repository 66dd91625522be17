/*
 * Binds a comments dialog layout, a root RelativeLayout and one id-tagged LinearLayout, to a
 * presenter, with no observable fields and no binding expressions. A presenter can be supplied
 * through setVariable or setPresenter, but executeBindings never reads it, so a rebind only clears
 * the dirty state that invalidateAll set.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import com.belroto.meb.bookdetail.IBookDetailPresenter;

public class CommentsDialogBinding extends CommentsDialogBase {
   public static final ViewDataBinding.IncludedLayouts sIncludes = null;
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public long mDirtyFlags = -1L;

   static {
      // commentsDialogLayout has an id but no expressions, so it only needs mapping to bindings
      // slot 1 for the base class; slot 0 is the root.
      sViewsWithIds.put(R.id.commentsDialogLayout, 1);
   }

   public CommentsDialogBinding(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
   }

   public CommentsDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0, (LinearLayout) bindings[1], (RelativeLayout) bindings[0]);
      this.commentsDialogLayout.setTag(null);
      setRootTag(root);
      invalidateAll();
   }

   @Override
   public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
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
         // The value 2 marks a full refresh; it stays set, and hasPendingBindings keeps returning
         // true, until executeBindings clears it.
         this.mDirtyFlags = 2L;
      }
      requestRebind();
   }

   @Override
   public void executeBindings() {
      synchronized (this) {
         this.mDirtyFlags = 0L;
      }
   }

   @Override
   public boolean setVariable(int variableId, Object value) {
      boolean handled;
      if (BR.presenter == variableId) {
         this.setPresenter((IBookDetailPresenter) value);
         handled = true;
      } else {
         handled = false;
      }
      return handled;
   }

   public void setPresenter(IBookDetailPresenter presenter) {
      // Only stores the reference, with no dirty bit, notification or rebind, because no view
      // depends on it.
      this.presenter = presenter;
   }
}
