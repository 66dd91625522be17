/*
 * Holds the views of one cart row, from title, price and package text to the quantity button,
 * image area, divider and spinner, along with the CartRowItem model and the IMyCartPresenter bound
 * to it. The constructor fixes all eighteen views once in final fields. The two variables are
 * plain public fields that start null and that a subclass fills through the abstract setters.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.store.mycart.IMyCartPresenter;

/**
 * Data binding base of MyCartItemBinding: its views and variables.
 */
public abstract class BaseMyCartItemBinding extends ViewDataBinding {
    public final android.widget.TextView title;
    public final android.widget.LinearLayout mboundView1;
    public final android.widget.TextView bundleText;
    public final android.widget.LinearLayout buyDescriptionLayout;
    public final android.widget.TextView packageView;
    public final android.widget.TextView priceView;
    public final android.widget.LinearLayout quantityButton;
    public final android.widget.ImageView mboundView4;
    public final android.widget.RelativeLayout imageLayout;
    public final android.widget.TextView mboundView5;
    /**
     * This is typed as a plain View, the only view here that isn't a specific widget class, so
     * callers can use only View methods on it without a cast.
     */
    public final android.view.View lineLayout;
    public final android.widget.TextView mboundView9;
    public final android.widget.TextView mboundView8;
    public final android.widget.ProgressBar spinner;
    public final android.widget.TextView extraTextView;
    public final android.widget.TextView bookNameView;
    public final android.widget.RelativeLayout titleLayout;
    public final android.widget.TextView selected;
    public CartRowItem mItemModel;
    public IMyCartPresenter mPresenter;

    /**
     * The eighteen views arrive in the same order as the fields are declared. Many neighbouring
     * parameters share a type, so passing them out of order would put, say, one TextView into
     * another TextView's field with no type error.
     */
    public BaseMyCartItemBinding(Object bindingComponent, View root, int localFieldCount, android.widget.TextView title, android.widget.LinearLayout mboundView1, android.widget.TextView bundleText, android.widget.LinearLayout buyDescriptionLayout, android.widget.TextView packageView, android.widget.TextView priceView, android.widget.LinearLayout quantityButton, android.widget.ImageView mboundView4, android.widget.RelativeLayout imageLayout, android.widget.TextView mboundView5, android.view.View lineLayout, android.widget.TextView mboundView9, android.widget.TextView mboundView8, android.widget.ProgressBar spinner, android.widget.TextView extraTextView, android.widget.TextView bookNameView, android.widget.RelativeLayout titleLayout, android.widget.TextView selected) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
        this.mboundView1 = mboundView1;
        this.bundleText = bundleText;
        this.buyDescriptionLayout = buyDescriptionLayout;
        this.packageView = packageView;
        this.priceView = priceView;
        this.quantityButton = quantityButton;
        this.mboundView4 = mboundView4;
        this.imageLayout = imageLayout;
        this.mboundView5 = mboundView5;
        this.lineLayout = lineLayout;
        this.mboundView9 = mboundView9;
        this.mboundView8 = mboundView8;
        this.spinner = spinner;
        this.extraTextView = extraTextView;
        this.bookNameView = bookNameView;
        this.titleLayout = titleLayout;
        this.selected = selected;
    }

    public abstract void setPresenter(IMyCartPresenter Presenter);

    public abstract void setItemModel(CartRowItem ItemModel);
}
