/*
 * Abstract data binding for one cart summary row: it keeps the checkout button, icon, divider,
 * stamp summary text, item list and total price views, and declares setters for the presenter and
 * summary item that subclasses implement.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.store.mycart.IMyCartPresenter;
import com.belroto.meb.view.RoundRectButton;

public abstract class CartItemViewModel extends ViewDataBinding {
   // variables
   public CartSummaryViewModel item;
   public IMyCartPresenter presenter;

   // views
   public final RoundRectButton checkoutButton;
   public final ImageView iconView;
   public final View divider;
   public final TextView stampSummaryText;

   public final RecyclerView itemsList;

   public final TextView totalPriceText;

   /**
    * Argument order has to match the subclass that calls this constructor; the root view and local
    * field count go to ViewDataBinding.
    */
   public CartItemViewModel(Object bindingComponent,
                            View view, int localFieldId, RoundRectButton checkoutButton, ImageView iconView,
                            View divider, TextView stampSummaryText, TextView subtotalText, RecyclerView itemsList, TextView totalPriceText, Guideline subShippingCostGuideLine
   ) {
      super(bindingComponent, view, localFieldId);
      this.checkoutButton = checkoutButton;
      this.iconView = iconView;
      this.divider = divider;
      this.stampSummaryText = stampSummaryText;
      this.itemsList = itemsList;
      this.totalPriceText = totalPriceText;
   }

   /**
    * Returns the nested items list held in itemsList.
    */
   public RecyclerView getRecyclerView() {
      return itemsList;
   }

   public abstract void setPresenter(IMyCartPresenter presenter);

   public abstract void setItem(CartSummaryViewModel item);
}
