/*
 * Abstract view-binding base that exposes a public PromotionDiscountViewModel field for subclasses
 * to bind, and passes its constructor arguments straight to ViewDataBinding.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BookdetailPromotionDiscountItemBindingBase extends ViewDataBinding {
    public PromotionDiscountViewModel viewModel;

    public BookdetailPromotionDiscountItemBindingBase(Object reciprocalUseless, View rootView, int localFieldCount) {
        super(reciprocalUseless, rootView, localFieldCount);
    }
}
