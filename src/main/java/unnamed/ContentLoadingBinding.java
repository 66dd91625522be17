/*
 * Binds a screen of a container, a progress bar and an included fragment_base_my_book layout to a
 * MyCloudShelfViewModel and a ReviewListPresenter. Setters and observable callbacks only OR bits
 * into mDirtyFlags and request a rebind; executeBindings then snapshots and clears those bits and
 * updates just the views whose masks match. The view model's getEmptyVisible observable drives the
 * container's visibility, and both the presenter and the view model are forwarded to the included
 * binding. Invalidation, pending-binding checks and the lifecycle owner are passed on to the
 * included binding so the two stay in step.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.MyBindingAdapterKt;

public class ContentLoadingBinding extends FragmentMyCloudBinding {
   public static final ViewDataBinding.IncludedLayouts sIncludes;
   public static final SparseIntArray sViewsWithIds;
   /**
    * Bits: 0x1 the observed emptyVisible flag in slot 0, 0x2 a change reported by the included
    * binding in slot 1, 0x4 presenter, 0x8 viewModel, 0x10 full refresh from invalidateAll; it
    * starts at -1 so everything reads as pending.
    */
   public long mDirtyFlags;
   public final RelativeLayout container;
   public final ProgressBar progressBar;

   static {
      ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(4);
      sIncludes = includes;
      String[] layouts = new String[]{"fragment_base_my_book"};
      int[] indexes = new int[]{3};
      int[] layoutIds = new int[]{R.layout.fragment_base_my_book};
      // Declares that root view 0 includes fragment_base_my_book, whose binding lands in bindings
      // slot 3 and is handed to the base constructor.
      sIncludes.setIncludes(0, layouts, indexes, layoutIds);
      sViewsWithIds = null;
   }

   public ContentLoadingBinding(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
   }

   public ContentLoadingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // The 2 reserves two observable slots, matching the two cases handled in onFieldChange.
      super(bindingComponent, root, 2, (FragmentBaseMyBookBinding) bindings[3], (RelativeLayout) bindings[0]);
      this.mDirtyFlags = -1L;
      // Links the included binding to this one so that its rebind requests are routed through this
      // binding.
      this.setContainedBinding(this.fragmentBaseMyBook);
      this.container = (RelativeLayout) bindings[1];
      this.container.setTag(null);
      this.progressBar = (ProgressBar) bindings[2];
      this.progressBar.setTag(null);
      this.rootLayout.setTag(null);
      setRootTag(root);
      invalidateAll();
   }

   public final boolean onChangeIncludedViewModel(FragmentBaseMyBookBinding binding, int fieldId) {
      if (fieldId == BR._all) {
         synchronized (this) {
            this.mDirtyFlags |= 2L;
            return true;
         }
      }
      return false;
   }

   public final boolean onChangeViewModelLoading(ObservableBoolean loading, int fieldId) {
      if (fieldId == BR._all) {
         synchronized (this) {
            this.mDirtyFlags |= 1L;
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
      ReviewListPresenter presenter = this.presenter;
      ObservableBoolean emptyVisible = null;
      MyCloudShelfViewModel viewModel = this.viewModel;
      // Worked example: after setViewModel alone, dirtyFlags is 0x8, so 0x19 and 0x18 match and
      // the container and the included view model update, while 0x14 gives 0 and the presenter is
      // not pushed again.
      long presenterFlags = 0x14L & dirtyFlags;
      long visibleFlags = 0x19L & dirtyFlags;
      boolean visible = false;
      if (visibleFlags != 0L) {
         if (viewModel != null) {
            emptyVisible = viewModel.getEmptyVisible();
         }
         // Runs on every matching pass so slot 0 follows whichever observable the current view
         // model returns; a null view model leaves visible false.
         this.updateRegistration(0, emptyVisible);
         if (emptyVisible != null) {
            visible = emptyVisible.get();
         }
      }
      if (presenterFlags != 0L) {
         this.fragmentBaseMyBook.setPresenter(presenter);
      }
      if ((0x18L & dirtyFlags) != 0L) {
         this.fragmentBaseMyBook.setViewModel(viewModel);
      }
      if (visibleFlags != 0L) {
         MyBindingAdapter.goneUnless(this.container, visible);
      }
      // Only a full refresh applies the theme filter to the progress bar, since it depends on no
      // variable.
      if ((dirtyFlags & 0x10L) != 0L) {
         MyBindingAdapterKt.setEnableThemeFilter(this.progressBar, Boolean.TRUE);
      }
      // Runs on every pass; a change flagged only by bit 0x2 matches none of the masks above and
      // is applied here by the included binding itself.
      ViewDataBinding.executeBindingsOn(this.fragmentBaseMyBook);
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized (this) {
         if (this.mDirtyFlags != 0L) {
            return true;
         }
      }
      if (this.fragmentBaseMyBook.hasPendingBindings()) {
         return true;
      }
      return false;
   }

   @Override
   public void invalidateAll() {
      synchronized (this) {
         this.mDirtyFlags = 16L;
      }
      this.fragmentBaseMyBook.invalidateAll();
      requestRebind();
   }

   @Override
   public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      switch (localFieldId) {
         case 0:
            return this.onChangeViewModelLoading((ObservableBoolean) object, fieldId);
         case 1:
            return this.onChangeIncludedViewModel((FragmentBaseMyBookBinding) object, fieldId);
         default:
            return false;
      }
   }

   @Override
   public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
      super.setLifecycleOwner(lifecycleOwner);
      this.fragmentBaseMyBook.setLifecycleOwner(lifecycleOwner);
   }

   @Override
   public boolean setVariable(int variableId, Object value) {
      if (BR.presenter == variableId) {
         this.setPresenter((ReviewListPresenter) value);
      } else {
         if (BR.viewModel != variableId) {
            return false;
         }
         this.setViewModel((MyCloudShelfViewModel) value);
      }
      return true;
   }

   @Override
   public void setPresenter(ReviewListPresenter presenter) {
      this.presenter = presenter;
      synchronized (this) {
         this.mDirtyFlags |= 4L;
      }
      this.notifyPropertyChanged(BR.presenter);
      super.requestRebind();
   }

   @Override
   public void setViewModel(MyCloudShelfViewModel viewModel) {
      this.viewModel = viewModel;
      synchronized (this) {
         this.mDirtyFlags |= 8L;
      }
      this.notifyPropertyChanged(BR.viewModel);
      super.requestRebind();
   }
}
