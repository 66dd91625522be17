/*
 * Binds a content-not-found cell to a ContentNotFoundViewModel: its image, main text and detail
 * text come from three ObservableFields of the view model. Each field, and the view model itself,
 * is registered as a numbered local field, and a change to one sets its own dirty bit.
 * executeBindings then reads and writes only the views whose bits are set, so setting one message
 * redraws just its text view.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.belroto.meb.BR;
import com.belroto.meb.view.viewmodel.ContentNotFoundViewModel;

/**
 * Dirty bits: 1 detail message, 2 not-found image, 4 main message, 8 view model, 16 full rebind.
 */
public class LayoutNotFoundContentCellBinding extends ContentNotFoundBase {
   public static final ViewDataBinding.IncludedLayouts sIncludes = null;
   public static final SparseIntArray sViewsWithIds = null;
   /**
    * All bits set at first; the constructor's invalidateAll replaces this with 16.
    */
   public long mDirtyFlags = -1L;
   public final LinearLayout rootLayout;
   public final ImageView imageView;

   public LayoutNotFoundContentCellBinding(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
   }

   public LayoutNotFoundContentCellBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // mapBindings found four views by their tags; index 0 is the root layout and 1 the image.
      super(bindingComponent, root, 4, (TextView) bindings[3], (TextView) bindings[2]);
      this.rootLayout = (LinearLayout) bindings[0];
      // Clears the tags mapBindings used to find these views.
      this.rootLayout.setTag(null);
      this.imageView = (ImageView) bindings[1];
      this.imageView.setTag(null);
      this.detailTextView.setTag(null);
      this.mainTextView.setTag(null);
      setRootTag(root);
      invalidateAll();
   }

   public final boolean onChangeViewModel(ContentNotFoundViewModel viewModel, int fieldId) {
      // Only a whole-object change (BR._all) marks the view model dirty; a change to a single
      // property returns false and is ignored here.
      if (fieldId == BR._all) {
         synchronized (this) {
            this.mDirtyFlags |= 8L;
            return true;
         }
      }
      return false;
   }

   /**
    * An ObservableField reports set() as BR._all, so setting the detail message sets bit 1 and
    * returns true, and the library then schedules a rebind.
    */
   public final boolean onChangeViewModelDetailMessage(ObservableField<CharSequence> detailMessage, int fieldId) {
      if (fieldId == BR._all) {
         synchronized (this) {
            this.mDirtyFlags |= 1L;
            return true;
         }
      }
      return false;
   }

   public final boolean onChangeViewModelImageNotFound(ObservableField<Drawable> imageNotFound, int fieldId) {
      if (fieldId == BR._all) {
         synchronized (this) {
            this.mDirtyFlags |= 2L;
            return true;
         }
      }
      return false;
   }

   public final boolean onChangeViewModelMainMessage(ObservableField<String> mainMessage, int fieldId) {
      if (fieldId == BR._all) {
         synchronized (this) {
            this.mDirtyFlags |= 4L;
            return true;
         }
      }
      return false;
   }

   @Override
   public void executeBindings() {
      long dirtyFlags;
      synchronized (this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }
      // The bits are copied and cleared under the lock first, so a change arriving during this
      // pass sets fresh bits and is bound again on the next pass.
      ContentNotFoundViewModel viewModel = this.viewModel;
      String mainText = null;
      Drawable image = null;
      CharSequence detailText;
      // Mask 0x19 is 16|8|1, 0x1a is 16|8|2 and 0x1c is 16|8|4: each view is rebound on a full
      // rebind, a new view model, or its own field changing. Example: mainMessage.set("x") leaves
      // only bit 4, so detail and image are skipped and only mainTextView is written.
      if ((0x1fL & dirtyFlags) != 0L) {
         if ((dirtyFlags & 0x19L) != 0L) {
            ObservableField<CharSequence> detailMessage;
            if (viewModel != null) {
               detailMessage = viewModel.getDetailMessage();
            } else {
               detailMessage = null;
            }
            // Re-registering as local field 0 moves the listener to the current view model's
            // field; with a null view model the text becomes null.
            this.updateRegistration(0, detailMessage);
            if (detailMessage != null) {
               detailText = detailMessage.get();
            } else {
               detailText = null;
            }
         } else {
            detailText = null;
         }
         if ((dirtyFlags & 0x1aL) != 0L) {
            ObservableField<Drawable> imageNotFound;
            if (viewModel != null) {
               imageNotFound = viewModel.getImageNotFound();
            } else {
               imageNotFound = null;
            }
            this.updateRegistration(1, imageNotFound);
            if (imageNotFound != null) {
               image = imageNotFound.get();
            } else {
               image = null;
            }
         } else {
            image = null;
         }
         if ((dirtyFlags & 0x1cL) != 0L) {
            ObservableField<String> mainMessage;
            if (viewModel != null) {
               mainMessage = viewModel.getMainMessage();
            } else {
               mainMessage = null;
            }
            this.updateRegistration(2, mainMessage);
            if (mainMessage != null) {
               mainText = mainMessage.get();
            }
         }
      } else {
         mainText = null;
         detailText = null;
      }
      if ((0x1aL & dirtyFlags) != 0L) {
         ImageViewBindingAdapter.setImageDrawable(this.imageView, image);
      }
      if ((0x19L & dirtyFlags) != 0L) {
         TextViewBindingAdapter.setText(this.detailTextView, detailText);
      }
      if ((dirtyFlags & 0x1cL) != 0L) {
         TextViewBindingAdapter.setText(this.mainTextView, mainText);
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
         this.mDirtyFlags = 16L;
      }
      requestRebind();
   }

   @Override
   public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // The local field ids are the first arguments of updateRegistration: 0 to 2 for the three
      // fields and 3 for the view model.
      switch (localFieldId) {
         case 0:
            return this.onChangeViewModelDetailMessage((ObservableField) object, fieldId);
         case 1:
            return this.onChangeViewModelImageNotFound((ObservableField) object, fieldId);
         case 2:
            return this.onChangeViewModelMainMessage((ObservableField) object, fieldId);
         case 3:
            return this.onChangeViewModel((ContentNotFoundViewModel) object, fieldId);
         default:
            return false;
      }
   }

   @Override
   public boolean setVariable(int variableId, Object value) {
      boolean handled;
      if (BR.viewModel == variableId) {
         this.setViewModel((ContentNotFoundViewModel) value);
         handled = true;
      } else {
         handled = false;
      }
      return handled;
   }

   public void setViewModel(ContentNotFoundViewModel viewModel) {
      // Registers the new view model as local field 3 before storing it, so its whole-object
      // changes reach onChangeViewModel; bit 8 then makes every view rebind.
      this.updateRegistration(3, viewModel);
      this.viewModel = viewModel;
      synchronized (this) {
         this.mDirtyFlags |= 8L;
      }
      this.notifyPropertyChanged(BR.viewModel);
      super.requestRebind();
   }
}
