package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.store.mycart.IMyCartPresenter;
import com.belroto.meb.view.RoundRectButton;

/**
 * Abstract binding for the cart layout. Subclasses implement the presenter and fragment setters.
 */
public abstract class CartItemViewModel extends ViewDataBinding {
   // variables
   public CartSummaryViewModel fragment;
   public IMyCartPresenter presenter;

   // views
   public final RoundRectButton checkoutButton;
   public final ImageView emptyImage;
   public final View divider;
   public final TextView titleText;

   public final RecyclerView itemsList;

   public final TextView totalText;

   public CartItemViewModel(Object bindingComponent,
                            View view, int localFieldId, RoundRectButton checkoutButton, ImageView emptyImage,
                            View divider, TextView titleText, TextView subtotalText, RecyclerView itemsList, TextView totalText, Guideline subShippingCostGuideLine
   ) {
      // localFieldId is passed on as ViewDataBinding's count of observed local fields.
      super(bindingComponent, view, localFieldId);
      this.checkoutButton = checkoutButton;
      this.emptyImage = emptyImage;
      this.divider = divider;
      this.titleText = titleText;
      this.itemsList = itemsList;
      this.totalText = totalText;
   }

   public RecyclerView getRecyclerView() {
      return itemsList;
   }

   public abstract void setPresenter(IMyCartPresenter presenter);

   public abstract void setFragment(CartSummaryViewModel fragment);
}
