package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Data binding base of the layout its subclass binds, with the views and variables its callers use.
 */
public abstract class PromotionStampLeftBinding extends ViewDataBinding {
    public Object promotion;

    public PromotionStampLeftBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /** Hands the promotion on as the layout's variable (id 57 in the subclass). */
    public void setPromotion(Object promotion) {
        setVariable(57, promotion);
    }
}
