/*
 * Data binding for a promotion discount row: it maps seven views, two of them included left and
 * right content bindings, and pushes a PromotionDiscountViewModel into them. setViewModel and
 * invalidateAll set dirty bits and request a rebind. executeBindings then reads and clears those
 * bits under the lock, sets the row width and the alpha of the right side and footer, and hands
 * the view model to both included bindings before running their bindings.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import com.belroto.meb.view.MyBindingAdapter;
import androidx.databinding.DataBindingComponent;

public class BookdetailPromotionDiscountItemBinding extends BookdetailPromotionDiscountItemBindingBase {

   public static final ViewDataBinding.IncludedLayouts PROMOTION_INCLUDES;
   public static final SparseIntArray PROMOTION_SPARSE_ARRAY;

   static {
      // Seven binding slots; the includes at slots 1 and 3 inflate the left and right content
      // layouts into slots 5 and 6, which is why the constructor reads those slots as bindings
      // rather than views.
      PROMOTION_INCLUDES = new ViewDataBinding.IncludedLayouts(7);
      PROMOTION_INCLUDES.setIncludes(1,
            new String[]{"bookdetail_promotion_discount_item_content_left"},
            new int[]{5},
            new int[]{R.layout.bookdetail_promotion_discount_item_content_left});
      PROMOTION_INCLUDES.setIncludes(3,
            new String[]{"bookdetail_promotion_discount_item_content_right"},
            new int[]{6},
            new int[]{R.layout.bookdetail_promotion_discount_item_content_right});
      PROMOTION_SPARSE_ARRAY = null;
   }

   public final RelativeLayout discountContainer;
   public final BookdetailPromotionDiscountItemContentLeftBinding discountLeft;
   public final RelativeLayout discountLeftLayout;
   public final BookdetailPromotionDiscountItemContentRightBinding discountRight;
   public final RelativeLayout discountFooterLayout;
   public final RelativeLayout discountRightLayout;
   public final LinearLayout container;
   /**
    * Dirty bits: 1 means the view model changed and 2 means everything must rebind;
    * executeBindings reacts when either bit of mask 3 is set.
    */
   public long mDirtyFlags = -1;

   public BookdetailPromotionDiscountItemBinding(DataBindingComponent bindingComponent, View root) {
      // mapBindings fills the slot array from the root view using the include table before the
      // other constructor reads it.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 7, PROMOTION_INCLUDES, PROMOTION_SPARSE_ARRAY));
   }

   public BookdetailPromotionDiscountItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0);
      container = (LinearLayout) bindings[0];
      container.setTag(null);
      discountLeftLayout = (RelativeLayout) bindings[1];
      discountLeftLayout.setTag(null);
      discountFooterLayout = (RelativeLayout) bindings[4];
      discountLeft = (BookdetailPromotionDiscountItemContentLeftBinding) bindings[5];
      // Links the included binding to this one as its container.
      setContainedBinding(discountLeft);
      discountRightLayout = (RelativeLayout) bindings[2];
      discountRightLayout.setTag(null);
      discountContainer = (RelativeLayout) bindings[3];
      discountContainer.setTag(null);
      discountRight = (BookdetailPromotionDiscountItemContentRightBinding) bindings[6];
      setContainedBinding(discountRight);
      discountFooterLayout.setTag(null);
      setRootTag(root);
      // Starts fully dirty so the first executeBindings pushes the view model, even a null one,
      // into every view.
      invalidateAll();
   }

   @Override
   public boolean hasPendingBindings() {
      // Pending when this binding still has dirty bits or either included binding has pending work
      // of its own.
      synchronized (this) {
         if (mDirtyFlags != 0) {
            return true;
         }
      }
      if (discountLeft.hasPendingBindings()) {
         return true;
      }
      if (discountRight.hasPendingBindings()) {
         return true;
      }
      return false;
   }

   @Override
   public void invalidateAll() {
      synchronized (this) {
         // Sets bit 2 so the next pass rebinds all views, then invalidates both included bindings
         // too.
         mDirtyFlags = 2;
      }
      discountLeft.invalidateAll();
      discountRight.invalidateAll();
      requestRebind();
   }

   @Override
   public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      boolean variableSet = true;
      if (BR.viewModel == variableId) {
         setViewModel((PromotionDiscountViewModel) variable);
      } else {
         variableSet = false;
      }
      return variableSet;
   }

   @Override
   public void executeBindings() {
      long dirtyFlags;
      synchronized (this) {
         // Flags are read and cleared together under the lock, so a setViewModel during the pass
         // leaves its bit for the next pass.
         dirtyFlags = mDirtyFlags;
         mDirtyFlags = 0;
      }
      PromotionDiscountViewModel viewModel = this.viewModel;
      int width = 0;
      boolean isHighlighted = false;
      float alpha = 0;

      if ((dirtyFlags & 3) != 0) {

         if (viewModel != null) {
            // A null view model leaves width 0 and the row not highlighted.
            width = viewModel.getWidth();
            isHighlighted = viewModel.isHighlighted();
         }
         if ((dirtyFlags & 3) != 0) {
            dirtyFlags |= isHighlighted ? 8 : 4;
         }
         // Example: a highlighted item gives alpha 0.75; otherwise alpha is 0 and the right side
         // and footer are fully transparent.
         alpha = isHighlighted ? 0.75f : 0;
      }
      if ((dirtyFlags & 3) != 0) {
         MyBindingAdapter.setBindingWidth(this.container, width);
         this.discountLeft.setViewModel(viewModel);
         this.discountRight.setViewModel(viewModel);
         // View.setAlpha needs API 11, so older build targets skip it.
         if (getBuildSdkInt() >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            this.discountRightLayout.setAlpha(alpha);
            this.discountFooterLayout.setAlpha(alpha);
         }
      }
      // The included bindings run their own pending bindings after receiving the view model.
      executeBindingsOn(this.discountLeft);
      executeBindingsOn(this.discountRight);
   }

   public void setViewModel(PromotionDiscountViewModel viewModel) {
      this.viewModel = viewModel;
      synchronized (this) {
         // Bit 1 marks the view model as changed before observers are notified and a rebind is
         // requested.
         mDirtyFlags |= 1;
      }
      notifyPropertyChanged(BR.viewModel);
      super.requestRebind();
   }
}
